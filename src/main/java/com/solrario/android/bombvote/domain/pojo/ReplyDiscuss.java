/*
 * Row model for LitePal: extending DataSupport lets LitePal save instances to the local SQLite
 * database and load them back, with the private fields below as its columns. The accessors only
 * read and write fields, with no checks.
 */
package com.solrario.android.bombvote.domain.pojo;

import org.litepal.crud.DataSupport;

public class ReplyDiscuss extends DataSupport{
    private int discussId;

    private int voteId;

    private String note;

    private String img;

    private int status;

    /**
     * Holds a User object, itself a DataSupport model, by reference; setUser keeps exactly the
     * instance it is given.
     */
    private User user;

    public void setDiscussId(int discussId) {
        this.discussId = discussId;
    }

    public void setVoteId(int voteId) {
        this.voteId = voteId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDiscussId() {
        return discussId;
    }

    public int getVoteId() {
        return voteId;
    }

    public String getNote() {
        return note;
    }

    public String getImg() {
        return img;
    }

    public int getStatus() {
        return status;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
