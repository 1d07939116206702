/*
 * Plain holder for a notice's sender avatar address, sender nickname and notice text. It does not
 * extend DataSupport, so LitePal does not store it.
 */
package com.solrario.android.bombvote.domain.pojo;

/**
 * 动态的最新一条通知
 */
public class Notice {

    private String head;
    private String nickname;
    private String noticeContent;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }
}
