// Stand-in for the Alibaba OpenIM SDK's YWIMCore: the account, login, conversation service, contact manager and push listeners of one kit.
package com.alibaba.mobileim;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.YWContactManager;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.login.IYWConnectionListener;

import java.util.ArrayList;
import java.util.List;

public class YWIMCore {

    private static final int ERROR_NO_USER_ID = 1;

    private String userId;
    private final String appKey;
    private final YWContactManager contactManager;
    private final List<IYWPushListener> pushListeners = new ArrayList<>();

    private final IYWConversationService conversationService = new IYWConversationService() {
        @Override
        public void addPushListener(IYWPushListener listener) {
            pushListeners.add(listener);
        }

        @Override
        public void removePushListener(IYWPushListener listener) {
            pushListeners.remove(listener);
        }

        @Override
        public List<YWConversation> getConversationList() {
            return InMemoryIMServer.getConversations(userId);
        }

        @Override
        public YWConversation getConversationByUserId(String peer) {
            return InMemoryIMServer.getConversation(userId, peer, appKey);
        }

        @Override
        public void markReaded(YWConversation conversation) {
            conversation.clearUnreadCount();
        }

        @Override
        public void deleteConversation(YWConversation conversation) {
            InMemoryIMServer.deleteConversation(userId, conversation);
        }
    };

    private final IYWLoginService loginService = new IYWLoginService() {
        @Override
        public void login(YWLoginParam param, IWxCallback callback) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (TextUtils.isEmpty(param.getUserId())) {
                    callback.onError(ERROR_NO_USER_ID, "no user id to log in with");
                    return;
                }
                userId = param.getUserId();
                InMemoryIMServer.login(userId, YWIMCore.this);
                callback.onSuccess();
            });
        }

        @Override
        public void logout(IWxCallback callback) {
            new Handler(Looper.getMainLooper()).post(() -> {
                InMemoryIMServer.logout(userId, YWIMCore.this);
                callback.onSuccess();
            });
        }
    };

    YWIMCore(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
        contactManager = new YWContactManager(appKey);
    }

    String getUserId() {
        return userId;
    }

    String getAppKey() {
        return appKey;
    }

    IYWLoginService getLoginService() {
        return loginService;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    /**
     * The stub drops the listener without keeping it. The SDK's YWIMCore keeps the listener and
     * calls its reconnecting, reconnected and disconnect methods as the connection changes.
     */
    public void addConnectionListener(IYWConnectionListener listener) {
        // The in-process server never drops the connection, so there is nothing to report.
    }

    public YWContactManager getContactManager() {
        return contactManager;
    }

    void deliver(IYWContact from, YWMessage message) {
        for (IYWPushListener listener : new ArrayList<>(pushListeners)) {
            listener.onPushMessage(from, message);
        }
    }
}
