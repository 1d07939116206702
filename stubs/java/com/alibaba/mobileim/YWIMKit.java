// Stand-in for the Alibaba OpenIM SDK's YWIMKit: one account's kit over the in-process InMemoryIMServer, with the SDK's stand-in chatting screen.
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.ui.WxChattingActvity;

public class YWIMKit {

    private final YWIMCore core;

    YWIMKit(String userId, String appKey) {
        core = new YWIMCore(userId, appKey);
    }

    public Intent getChattingActivityIntent(String userId) {
        Intent intent = new Intent(InMemoryIMServer.getApplication(), WxChattingActvity.class);
        intent.putExtra(WxChattingActvity.EXTRA_KIT, InMemoryIMServer.indexOf(this));
        intent.putExtra(WxChattingActvity.EXTRA_PEER, userId);
        return intent;
    }

    public IYWConversationService getConversationService() {
        return core.getConversationService();
    }

    public void setEnableNotification(boolean enable) {
        // The stand-in shows no notifications of its own, so there is nothing to switch.
    }

    public YWIMCore getIMCore() {
        return core;
    }

    public IYWLoginService getLoginService() {
        return core.getLoginService();
    }

    /** Sends a text message from this kit's account to the given account. */
    public void sendMessage(String toUserId, String content) {
        InMemoryIMServer.send(core.getUserId(), toUserId, core.getAppKey(), content);
    }
}
