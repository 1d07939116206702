/*
 * Holds one discussion notice: the nickname and head of whoever caused it, its time, type, tag,
 * text and image, the discussion id, and an optional nested ReplyDiscussEntity for the discussion
 * replied to. Fields are declared among the methods, but Java resolves them regardless of order,
 * so every accessor reads and writes the same instance fields.
 */
package com.solrario.android.bombvote.domain.pojo;

public class NoticeDiscuss {

    private long sinceId;
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Declaring these mid-class changes nothing, because none has an initializer that depends on
     * order.
     */
    private String type;
    private long createTime;
    private String head;
    private String nickname;

    public void setSinceId(long sinceId) {
        this.sinceId = sinceId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Assigns noticeContent, whose declaration appears further down the class.
     */
    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setReplyDiscuss(ReplyDiscussEntity replyDiscuss) {
        this.replyDiscuss = replyDiscuss;
    }

    public long getSinceId() {
        return sinceId;
    }

    public String getType() {
        return type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getHead() {
        return head;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    private String tag;

    private String noticeContent;
    private long discussId;

    /**
     * Stays null until setReplyDiscuss is called; a notice without a reply keeps it null.
     */
    private ReplyDiscussEntity replyDiscuss;

    /**
     * This is an inner class, not a static one, so every ReplyDiscussEntity belongs to an
     * enclosing NoticeDiscuss instance, and creating one needs such an instance.
     */
    public class ReplyDiscussEntity {
        private String note;
        private String img;
        private String nickname;
        private String head;

        public void setNote(String note) {
            this.note = note;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getNote() {
            return note;
        }

        public String getImg() {
            return img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead() {
            return head;
        }
    }

    public ReplyDiscussEntity getReplyDiscuss() {
        return replyDiscuss;
    }

    public long getDiscussId() {
        return discussId;
    }

    public void setDiscussId(long discussId) {
        this.discussId = discussId;
    }
}
