/*
 * Singleton wrapping the IM kit. init sets up the kit, turns off its notifications, and registers
 * a connection listener, a push listener, the chat-screen advice and a contact profile callback.
 * instance returns the shared object, fetching the kit only when no object exists yet. setUser
 * logs in and removeUser logs out, with both flipping the online flag in their callbacks. Incoming
 * P2P pushes flow through BVPushListener into the Contact table and the CONVERSATION counter, then
 * out as an EventBus MessageEvent and, in the background, a notification. getChatIntent and
 * markAsRead use imKit, so init or instance must run first.
 */
package com.solrario.android.bombvote.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.YWContactManager;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.solrario.android.bombvote.bo.UserBo;
import com.solrario.android.bombvote.bo.entity.Contact;
import com.solrario.android.bombvote.controller.message.OtherActivity;
import com.solrario.android.bombvote.events.MessageEvent;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.bombvote.util.LogUtil;
import com.solrario.android.common.ActivityManager;
import com.solrario.android.common.Application;
import com.solrario.android.common.User;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.utils.JsonUtils;
import com.solrario.android.utils.PrintUtils;
import com.tencent.stat.StatService;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class MessageCenter {
    /**
     * self and imKit are static and shared. init reuses an existing self but always gives it a new
     * ContactManager.
     */
    private static MessageCenter self = null;


    private static YWIMKit imKit = null;
    private ContactManager manager = null;
    /**
     * Written only from the login and logout callbacks, so it reads false until the login callback
     * reports success.
     */
    private boolean online = false;

    /**
     * 初始化OpenIM组件
     */
    public static MessageCenter init() {
        // init returns null instead of the instance when initOpenIM returns false or throws. A
        // thrown exception is reported through StatService rather than propagated.
        if (self == null) {
            self = new MessageCenter();
        }
        self.setCtx(Application.getContext());
        boolean ret = false;

        try {
            ret = self.initOpenIM();
        } catch (Exception e) {
            StatService.reportError(Application.getContext(), Log.getStackTraceString(e));
        }

        return ret ? self : null;

    }

    /**
     * 取得MessageCenter实例
     */
    public static MessageCenter instance() {
        if (self == null) {
            self = new MessageCenter();
            self.setCtx(Application.getContext());
            // This path fetches the kit without running initOpenIM. If instance is called before
            // init, no listeners or callbacks get registered.
            imKit = (YWIMKit) YWAPI.getIMKitInstance();

        }
        return self;
    }

    private void setCtx(Context app) {
        this.manager = new ContactManager(app);
    }

    public Intent getChatIntent(String target) {
        return imKit.getChattingActivityIntent(target);
    }

    private boolean initOpenIM() {
        // 必须首先执行此初始化方法
        YWAPI.init(Application.getApplication(), "YOUR_OPENIM_APP_KEY");
        PrintUtils.log("OPIMKEY", "YOUR_OPENIM_APP_KEY");

        imKit = (YWIMKit) YWAPI.getIMKitInstance();
        if (imKit == null) {
            return false;
        } else {
            // Kit notifications are turned off here and again on every reconnect; the push
            // listener shows its own notification instead.
            imKit.setEnableNotification(false);
            imKit.getIMCore().addConnectionListener(
                    new IYWConnectionListener() {

                        @Override
                        public void onReConnecting() {
                            // 连接中

                        }

                        @Override
                        public void onReConnected() {
                            // 连接成功
                            imKit.setEnableNotification(false);
                        }

                        @Override
                        public void onDisconnect(int code, String message) {
                            // 连接已断开
                        }
                    });
            imKit.getConversationService().addPushListener(
                    new BVPushListener());
            // Binds ChattingCustomAdvice to the chatting fragment, so the kit builds its title bar
            // and reply bar from that class.
            AdviceBinder.blindAdvice(
                    PointCutEnum.CHATTING_FRAGMENT_POINTCUT,
                    ChattingCustomAdvice.class);

            YWContactManager contactManager = imKit.getIMCore()
                    .getContactManager();
            contactManager
                    .setContactProfileCallback(new IYWContactProfileCallback() {

                        // Starts OtherActivity itself from the current top activity, passing the
                        // id under "USERID", and returns null instead of an Intent.
                        @Override
                        public Intent onShowProfileActivity(String userid) {
                            Activity act = ActivityManager.getManager()
                                    .getActivity();
                            Intent intent = new Intent(act, OtherActivity.class);
                            intent.putExtra("USERID", userid);
                            act.startActivity(intent);
                            return null;
                        }

                        /**
                         * 获取联系人的昵称/头像，请参考IYWContact
                         */
                        @Override
                        public IYWContact onFetchContactInfo(String userid) {
                            // For the logged-in user, a Contact is built fresh from Application's
                            // user, so their own name, faction and head come from there. Any other
                            // id uses the cached Contact row, or null when none exists. Both paths
                            // parse userid as an int.
                            ContactManager cm = new ContactManager(
                                    Application.getContext());
                            Contact contact = cm.getUser(Integer
                                    .parseInt(userid));
                            User user = Application.getUser_2();
                            if (TextUtils.equals(user.getUserid(), userid)) {

                                contact = new Contact();
                                contact.setUserid(Integer.parseInt(user
                                        .getUserid()));
                                contact.setFaction(user.getFaction());
                                contact.setNickname(user.getNickname());
                                contact.setHead(user.getHead());
                                LogUtil.d(user.getUserid() + "="
                                        + user.getHead());
                            } else {
                                contact = contact != null ? contact : null;
                            }

                            return contact;
                        }
                    });
            return true;
        }
    }

    /**
     * 设置统一会话用户信息
     */
    public void setUser(String userId, String password) {
        // The login result arrives only through the callback. An error is logged with its code and
        // message and leaves online false.
        YWLoginParam loginParam = YWLoginParam.createLoginParam(userId, password);
        IYWLoginService mLoginService = imKit.getLoginService();
        mLoginService.login(loginParam, new IWxCallback() {
            @Override
            public void onSuccess(Object... arg0) {
                online = true;
            }

            @Override
            public void onProgress(int arg0) {
            }

            @Override
            public void onError(int code, String message) {
                Log.d("百川登陆", "错误码：" + String.valueOf(code) + message);
                online = false;
            }

        });
    }

    /**
     * 统一会话退出
     */
    public void removeUser() {
        // Skipped entirely while offline. On success the local Contact table is wiped through
        // dropContact. On failure a toast is shown and online stays true, so a later call tries
        // again.
        if (online) {
            IYWLoginService mLoginService = imKit.getLoginService();
            IWxCallback mLoginCallback = new IWxCallback() {
                @Override
                public void onSuccess(Object... arg0) {
                    // 退出成功
                    online = false;
                    manager.dropContact();
                }

                @Override
                public void onProgress(int arg0) {
                    // 不使用
                }

                @Override
                public void onError(int arg0, String arg1) {
                    PrintUtils.ToastMakeText("OpenIM退出失败");
                    // 退出失败
                    online = true;
                }
            };
            mLoginService.logout(mLoginCallback);
        }

    }

    public List<Contact> getConversations() {
        return manager.getConversations();
    }

    /**
     * Marks the kit's conversation as read and zeroes the local Contact's unread count; userid
     * must parse as an int.
     */
    public void markAsRead(String userid) {
        imKit.getConversationService().markReaded(
                imKit.getConversationService().getConversationByUserId(userid));
        this.manager.markAsRead(Integer.parseInt(userid));
    }

    /**
     * Registered in initOpenIM; only the P2P overload does any work.
     */
    public class BVPushListener implements IYWPushListener {

        @Override
        public void onPushMessage(IYWContact user, YWMessage msg) {
            // 收到P2P消息
            Contact tmpUser = manager.getUser(Integer.parseInt(user.getUserId()));

            if (tmpUser == null) {
                tmpUser = new Contact();
            }

            tmpUser.setUserid(Integer.parseInt(user.getUserId()));

            // 更新对话内容
            tmpUser.setLastChatContent(msg.getMessageBody().getSummary());
            tmpUser.setLastChattedTime(msg.getTimeInMillisecond());

            // The unread count is read from the kit's conversation for this user rather than
            // counted locally.
            int unreadCount = imKit.getConversationService()
                    .getConversationByUserId(user.getUserId())
                    .getUnreadCount();

            // 判断是否正在聊天的Activity
            String chattingActivity = "com.alibaba.mobileim.ui.WxChattingActvity";
            String topActivity = SUtils
                    .getTopActivityName(Application.getContext());


            // -----更新Contact数据-------------
            if (tmpUser.getLastUpdated() + 1000 * 60 * 60 * 72 < System.currentTimeMillis()) {

                UserBo.getUserInfo(String.valueOf(tmpUser.getUserid()), new ResultCallBack() {

                    @Override
                    public void onSuccess(Result result) {
                        if (result.isSuccess()) {
                            Map<String, String> data = JsonUtils.getMapStr(result
                                    .getJson());
                            Contact sendUser = manager.getUser(Integer.parseInt(data.get("userid")));

                            if (sendUser == null) {
                                sendUser = new Contact();
                            }

                            FinalDb db = Application.getDb();
                            sendUser.setUserid(Integer.parseInt(data.get("userid")));
                            sendUser.setHead(data.get("head"));
                            sendUser.setNickname(data.get("nickname"));
                            sendUser.setFaction(data.get("faction"));
                            db.update(sendUser, " userid = " + sendUser.getUserid());
                        }
                    }
                });
            }


            // A blocked contact is not saved, counted, posted or notified.
            if (!tmpUser.isBlocked()) {
                // The unread count is copied only when the chat screen is not on top; otherwise
                // the stored count keeps its previous value.
                if (!TextUtils.equals(chattingActivity, topActivity)) {
                    tmpUser.setUnreadCount(unreadCount);
                }
                manager.saveConversation(tmpUser);
                // The CONVERSATION counter grows by one for each push whose contact has unread
                // messages, not by the unread count. For example, three pushes add 3.
                if (tmpUser.getUnreadCount() > 0) {
                    ContactManager.addCount(ContactManager.MsgCountKey.CONVERSATION);
                }
                MessageEvent msgEvt = new MessageEvent(tmpUser.getUserid(), "你收到一条新的聊天消息", tmpUser.getLastChatContent(), tmpUser.getLastChattedTime());
                EventBus.getDefault().post(msgEvt);

                // The notification is shown only when the context is null or the app is in the
                // background; the EventBus post above happens either way.
                if (Application.getContext() == null || SUtils.isBackground(Application.getContext())) {
                    SUtils.showNotification("你收到一条新的聊天消息", tmpUser.getLastChatContent(), Application.getContext(), true);
                }
            }
        }

        @Override
        public void onPushMessage(YWTribe tribe, YWMessage msg) {
            // 收到微群消息
        }
    }


}
