// Stand-in for the Alibaba OpenIM SDK's message body: the summary shown for a text message.
package com.alibaba.mobileim.conversation;

public class YWMessageBody {

    private final String summary;

    public YWMessageBody(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }
}
