/*
 * Stores one chat conversation as a LitePal row. It holds the two user ids, the other side's
 * nickname and avatar address, the last message text and time, and an unread count.
 */
package com.solrario.android.bombvote.domain.pojo;

import org.litepal.crud.DataSupport;

/**
 * 聊天会话，userId为当前用户，sendUserId为对方
 */
public class Conversation extends DataSupport {

    /**
     * LitePal treats a long field named id as the row's own id.
     */
    private long id;
    private long userId;
    private long sendUserId;
    private String nickname;
    private String head;
    private String lastContent;
    /**
     * Written through setLastTime only; the class has no getter for it.
     */
    private long lastTime;
    /**
     * Stored exactly as callers pass it; nothing here checks the range, so a negative count is
     * kept as given.
     */
    private int unreadCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(long sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getLastContent() {
        return lastContent;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
