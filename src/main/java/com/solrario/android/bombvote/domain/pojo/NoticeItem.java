/*
 * Ties one notice's id and update time to the vote it concerns (its id, text and author id) and to
 * a nested Notice object. Accessors store and return values unchanged, and notice stays null until
 * setNotice is called.
 */
package com.solrario.android.bombvote.domain.pojo;

public class NoticeItem {

    private long noticeId;
    private long updateTime;
    private long voteId;
    private String voteContent;
    private long voteUserId;

    public Notice getNotice() {
        return notice;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    /**
     * Declared after the accessors that use it; the order of field declarations has no effect
     * here.
     */
    private Notice notice;


    public void setNoticeId(long noticeId) {
        this.noticeId = noticeId;
    }

    public void setVoteId(long voteId) {
        this.voteId = voteId;
    }

    public void setVoteContent(String voteContent) {
        this.voteContent = voteContent;
    }

    public void setVoteUserId(long voteUserId) {
        this.voteUserId = voteUserId;
    }

    public long getNoticeId() {
        return noticeId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getVoteId() {
        return voteId;
    }

    public String getVoteContent() {
        return voteContent;
    }

    public long getVoteUserId() {
        return voteUserId;
    }


}
