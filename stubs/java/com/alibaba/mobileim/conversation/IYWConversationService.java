// Stand-in for the Alibaba OpenIM SDK's IYWConversationService: one account's conversations on the in-process InMemoryIMServer.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.IYWPushListener;

import java.util.List;

public interface IYWConversationService {

    void addPushListener(IYWPushListener listener);

    /** Used by the stand-in chatting screen when it leaves the front. */
    void removePushListener(IYWPushListener listener);

    List<YWConversation> getConversationList();

    YWConversation getConversationByUserId(String userId);

    void markReaded(YWConversation conversation);

    void deleteConversation(YWConversation conversation);
}
