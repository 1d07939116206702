// Stand-in for the Alibaba OpenIM SDK's YWConversation: a one-to-one conversation, its messages and its unread count.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

import java.util.ArrayList;
import java.util.List;

public class YWConversation {

    private final YWP2PConversationBody body;
    private final List<YWMessage> messages = new ArrayList<>();
    private int unreadCount;

    public YWConversation(IYWContact peer) {
        body = new YWP2PConversationBody(peer);
    }

    public YWConversationBody getConversationBody() {
        return body;
    }

    /**
     * This stub always gives P2P, unlike the SDK, whose conversations can also be tribe (group)
     * ones.
     */
    public YWConversationType getConversationType() {
        return YWConversationType.P2P;
    }

    public synchronized long getLatestTimeInMillisecond() {
        return messages.isEmpty() ? 0 : latest().getTimeInMillisecond();
    }

    public synchronized String getLatestContent() {
        return messages.isEmpty() ? null : latest().getContent();
    }

    public synchronized int getUnreadCount() {
        return unreadCount;
    }

    public synchronized List<YWMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized void addMessage(YWMessage message, boolean unread) {
        messages.add(message);
        if (unread) {
            unreadCount++;
        }
    }

    public synchronized void clearUnreadCount() {
        unreadCount = 0;
    }

    private YWMessage latest() {
        return messages.get(messages.size() - 1);
    }
}
