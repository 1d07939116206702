/*
 * Models one discussion comment on a vote. Gson reads it from JSON and LitePal can persist it
 * through DataSupport. Besides counters, a timestamp, judge and status ints and an image string,
 * it nests the author, an optional comment being replied to, that comment's user and a list of
 * tags. Three fields are read from JSON keys that differ from their Java names.
 */
package com.solrario.android.bombvote.domain.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.litepal.crud.DataSupport;

public class Comment extends DataSupport {
    private int discussId;
    private int createTime;
    private String note;
    private int likesNum;
    private int judge;
    /**
     * setLike and setIsLike both write this same field, and isLike reads it.
     */
    private boolean isLike;
    private String img;
    private long voteId;
    private int status;
    private int isAnonymous;

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    /**
     * Fills discussUser from the "discussUser" key; the blank line below does not detach the
     * annotation from its field.
     */
    @SerializedName("discussUser")

    private User discussUser;
    private List<Tag> tags;
    /**
     * The "replyDiscuss" key fills replyComment, which is itself a Comment, so replies nest as
     * deep as the JSON goes.
     */
    @SerializedName("replyDiscuss")
    private Comment replyComment;
    /**
     * Filled from the key "user", not "replyUser"; renaming the key on either side breaks the
     * mapping.
     */
    @SerializedName("user")
    private User replyUser;

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public User getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(User replyUser) {
        this.replyUser = replyUser;
    }

    public Comment getReplyComment() {
        return replyComment;
    }

    public void setReplyComment(Comment replyComment) {
        this.replyComment = replyComment;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getDiscussId() {
        return discussId;
    }

    public void setDiscussId(int discussId) {
        this.discussId = discussId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public int getJudge() {
        return judge;
    }

    public void setJudge(int judge) {
        this.judge = judge;
    }

    public int getLikesNum() {
        return likesNum;
    }

    public void setLikesNum(int likesNum) {
        this.likesNum = likesNum;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public User getDiscussUser() {
        return discussUser;
    }

    public void setDiscussUser(User discussUser) {
        this.discussUser = discussUser;
    }

    public long getVoteId() {
        return voteId;
    }

    public void setVoteId(long voteId) {
        this.voteId = voteId;
    }
}
