/*
 * Plain holder for a user's nickname, head string, user id and sinceId, with unchecked setters and
 * getters.
 */
package com.solrario.android.bombvote.domain.pojo;

public class MuseumUser {

    private String nickname;
    private String head;
    private long userId;
    /**
     * Stored as a long apart from userId; nothing here relates the two values.
     */
    private long sinceId;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setSinceId(long sinceId) {
        this.sinceId = sinceId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead() {
        return head;
    }

    public long getUserId() {
        return userId;
    }

    public long getSinceId() {
        return sinceId;
    }
}
