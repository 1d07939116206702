// Stand-in for the Alibaba OpenIM SDK's YWMessage: a text message sent through the in-process InMemoryIMServer.
package com.alibaba.mobileim.conversation;

public class YWMessage {

    /** The sub type of a text message, the only kind the stand-in sends. */
    private static final int SUB_TYPE_TEXT = 0;

    private final String authorUserId;
    private final String content;
    private final long timeInMillisecond;

    public YWMessage(String authorUserId, String content, long timeInMillisecond) {
        this.authorUserId = authorUserId;
        this.content = content;
        this.timeInMillisecond = timeInMillisecond;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    public int getSubType() {
        return SUB_TYPE_TEXT;
    }

    public String getContent() {
        return content;
    }

    public long getTimeInMillisecond() {
        return timeInMillisecond;
    }

    public YWMessageBody getMessageBody() {
        return new YWMessageBody(content);
    }
}
