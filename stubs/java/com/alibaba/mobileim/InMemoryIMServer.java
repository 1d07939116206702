// Stand-in for the Alibaba OpenIM service behind the SDK: one in-process, in-memory IM server that keeps logins, conversations and messages and delivers each message to the kit logged in as its receiver.
package com.alibaba.mobileim;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.lib.model.contact.Contact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class InMemoryIMServer {

    private static Application application;
    /** Kits that handed out a chatting intent; the intent names its kit by index here. */
    private static final List<YWIMKit> kits = new ArrayList<>();
    private static final Map<String, YWIMCore> online = new HashMap<>();
    /** owner user id -> peer user id -> conversation */
    private static final Map<String, Map<String, YWConversation>> conversations = new HashMap<>();

    private InMemoryIMServer() {
    }

    static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    static synchronized int indexOf(YWIMKit kit) {
        if (!kits.contains(kit)) {
            kits.add(kit);
        }
        return kits.indexOf(kit);
    }

    public static synchronized YWIMKit getKit(int index) {
        return kits.get(index);
    }

    static synchronized void login(String userId, YWIMCore core) {
        online.put(userId, core);
    }

    static synchronized void logout(String userId, YWIMCore core) {
        online.remove(userId, core);
    }

    /** The owner's conversations, latest message first. */
    public static synchronized List<YWConversation> getConversations(String owner) {
        List<YWConversation> list = new ArrayList<>(conversationsOf(owner).values());
        list.sort((left, right) -> Long.compare(right.getLatestTimeInMillisecond(), left.getLatestTimeInMillisecond()));
        return list;
    }

    /** The stored conversation with the peer, or a new empty one that is not stored until a message comes. */
    public static synchronized YWConversation getConversation(String owner, String peer, String appKey) {
        YWConversation conversation = conversationsOf(owner).get(peer);
        return conversation != null ? conversation : new YWConversation(new Contact(peer, appKey));
    }

    public static synchronized void deleteConversation(String owner, YWConversation conversation) {
        conversationsOf(owner).values().remove(conversation);
    }

    /** Stores the message in both accounts' conversations and delivers it on the main thread to the receiver's kit. */
    public static synchronized void send(String from, String to, String appKey, String content) {
        YWMessage message = new YWMessage(from, content, System.currentTimeMillis());
        storedConversation(from, to, appKey).addMessage(message, false);
        storedConversation(to, from, appKey).addMessage(message, true);
        new Handler(Looper.getMainLooper()).post(() -> {
            YWIMCore receiver;
            synchronized (InMemoryIMServer.class) {
                receiver = online.get(to);
            }
            if (receiver != null) {
                receiver.deliver(new Contact(from, appKey), message);
            }
        });
    }

    private static Map<String, YWConversation> conversationsOf(String owner) {
        Map<String, YWConversation> map = conversations.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(owner, map);
        }
        return map;
    }

    private static YWConversation storedConversation(String owner, String peer, String appKey) {
        Map<String, YWConversation> map = conversationsOf(owner);
        YWConversation conversation = map.get(peer);
        if (conversation == null) {
            conversation = new YWConversation(new Contact(peer, appKey));
            map.put(peer, conversation);
        }
        return conversation;
    }
}
