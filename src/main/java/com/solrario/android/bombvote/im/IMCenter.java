/*
 * Holds the app's single connection to the Alibaba IM kit. initIMKit builds the kit for a user and
 * hooks up push, connection and contact callbacks. imLogin calls initIMKit and then logs in;
 * imLoginOut uses the kit that imLogin stored, so login must come first. The outcome of both calls
 * is mirrored into the Account's imOn flag, which gates logout. Contact profiles the kit asks for
 * are filled from the local LitePal User table and cached in a static map. Incoming one-to-one
 * messages become EventBus events, plus a system notification while the app is in the background.
 */
package com.solrario.android.bombvote.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactHeadClickCallback;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.domain.pojo.User;
import com.solrario.android.bombvote.event.NotificationEvent;
import com.solrario.android.bombvote.event.RefreshMessageEvent;
import com.solrario.android.bombvote.ui.individual.UserDetailActivity;
import com.solrario.android.bombvote.util.DeviceUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class IMCenter {

    /**
     * Shared app account taken from the application component; only its imOn flag is read and
     * written here.
     */
    private Account mAccount;


    /**
     * Null until initIMKit runs, and still null if the kit factory returned null.
     */
    public YWIMKit getImKit() {
        return mImKit;
    }

    private static IMCenter singleton;
    /**
     * Static cache of contact profiles keyed by user id. onFetchContactInfo fills it lazily and
     * nothing here clears it, so entries persist across logins as different users.
     */
    private static Map<String,IMUser> mUsers = new HashMap<>();
    private YWIMKit mImKit;

    private IMCenter(){
        mAccount = BVApplication.getAppComponent().getAccount();
    }

    public static IMCenter getInstance() {
        // Double-checked locking. The outer test skips the lock once the instance exists, and the
        // inner test stops two racing threads from each building one.
        if (singleton == null) {
            synchronized(IMCenter.class) {
                if (singleton == null) {
                    singleton = new IMCenter();
                }
            }
        }

        return singleton;
    }

    /**
     * 初始化并设置相关回调
     * @param userId 当前用户id
     */
    public void initIMKit(String userId) {

        // Every call asks for a new kit instance and replaces mImKit, so all the listeners below
        // are attached again to each new instance.
        mImKit = (YWIMKit) YWAPI.getIMKitInstance(userId, "YOUR_APP_KEY");
        if (mImKit != null) {
            // The kit's own notifications are turned off; BVPushListener raises the app's
            // notification instead.
            mImKit.setEnableNotification(false);
            //监听消息
            mImKit.getIMCore().getConversationService().addPushListener(new BVPushListener());
            //连接监听
            mImKit.getIMCore().addConnectionListener(new IYWConnectionListener() {
                @Override
                public void onReConnecting() {

                }

                @Override
                public void onReConnected() {
                }

                @Override
                public void onDisconnect(int code, String info) {

                }
            });

            /**
             * 自定义头像点击，打开用户详情页
             */
            mImKit.getIMCore().getContactManager().setContactHeadClickCallback(new IYWContactHeadClickCallback() {
                @Override
                public Intent onShowProfileActivity(String userid, String appKey) {

                        Context context = BVApplication.getContext();
                        Intent intent = new Intent(context, UserDetailActivity.class);
                        // The profile page takes a numeric id; a non-numeric user id makes
                        // Long.parseLong throw NumberFormatException.
                        intent.putExtra("OTHERID", Long.parseLong(userid));
                        return intent;

                }
            });
            mImKit.getIMCore().getContactManager().setCrossContactProfileCallback(new IYWCrossContactProfileCallback() {
                @Override
                public IYWContact onFetchContactInfo(String userId, String appKey) {

                    IMUser user = mUsers.get(userId);

                    //从本地数据库获取并对该IYWContact部分资料进行补充。
                    if (user == null) {
                        // The placeholder uses the user id as nickname and has no head path. It is
                        // cached before the database lookup, so a user with no local row keeps
                        // this placeholder on every later call.
                        user = new IMUser(userId,appKey,userId,null);
                        mUsers.put(userId,user);
                        List<com.solrario.android.bombvote.domain.pojo.User> userList =  DataSupport.where("userId = ?", userId).find(com.solrario.android.bombvote.domain.pojo.User.class);
                        if(!userList.isEmpty()){
                            com.solrario.android.bombvote.domain.pojo.User local = userList.get(0);
                            user.setUserId(userId);
                            user.setNickname(local.getNickname());
                            user.setAppKey(appKey);
                            user.setHeadPath(local.getHead());
                            // Tells the kit this contact's profile changed, so it can pick up the
                            // local nickname and head.
                            mImKit.getIMCore().getContactManager().notifyContactProfileUpdate(userId,appKey);
                        }
                    }
                    return user;
                }

                @Override
                public void updateContactInfo(Contact contact) {

                }

                @Override
                public Intent onShowProfileActivity(String s, String s1) {
                    return null;
                }
            });

        }
    }

    /**
     * 百川登陆
     * @param userId 用户id
     * @param password 密码
     */
    public void imLogin(String userId,String password) {
        // Rebuilds the kit for this user before logging in; this is also what makes mImKit
        // non-null for imLoginOut.
        initIMKit(userId);
        YWLoginParam loginParam = YWLoginParam.createLoginParam(userId, password);
        IYWLoginService mLoginService = mImKit.getLoginService();
        mLoginService.login(loginParam, new IWxCallback() {
            @Override
            public void onSuccess(Object... arg0) {
                Log.d("百川登陆","成功");
                // imOn records the last known login state, and imLoginOut checks it before doing
                // anything.
                mAccount.setImOn(true);
            }

            @Override
            public void onProgress(int arg0) {
            }

            @Override
            public void onError(int errCode, String description) {
                //如果登录失败，errCode为错误码,description是错误的具体描述信息
                Log.d("百川登陆","错误码："+String.valueOf(errCode)+description);
                mAccount.setImOn(false);
            }
        });
    }

    /**
     * 百川退出登录
     */
    public void imLoginOut() {
        // When imOn is false, no logout request is sent at all.
        if (mAccount.isImOn()) {
            IYWLoginService mLoginService = mImKit.getLoginService();
            mLoginService.logout(new IWxCallback() {
                @Override
                public void onSuccess(Object... arg0) {
                    Log.d("百川退出","成功");
                    mAccount.setImOn(false);
                }

                @Override
                public void onProgress(int arg0) {
                }

                @Override
                public void onError(int errCode, String description) {
                    //如果退出失败，仍视为在线
                    Log.d("百川退出","失败");
                    mAccount.setImOn(true);
                }
            });
        }
    }

    /**
     * 自定义的联系人类
     */
    public class IMUser implements IYWContact {

        private String userId;
        private String appKey;
        private String nickname;
        private String headPath;

        public IMUser (String userId, String appKey,String nickname,String headPath) {
            this.userId = userId;
            this.appKey = appKey;
            this.nickname = nickname;
            this.headPath = headPath;
        }


        @Override
        public String getUserId() {
            return userId;
        }

        @Override
        public String getAppKey() {
            return appKey;
        }

        @Override
        public String getAvatarPath() {
            //没有头像时返回默认头像的资源id
            return TextUtils.isEmpty(headPath)?"2130838070":headPath;
        }

        @Override
        public String getShowName() {
            // Until a local nickname is found, this is the user id, as set by the placeholder in
            // onFetchContactInfo.
            return nickname;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setHeadPath(String headPath) {
            this.headPath = headPath;
        }
    }

    /**
     * 接收消息推送监听器
     */
    public class BVPushListener implements IYWPushListener {
        @Override
        public void onPushMessage(IYWContact fromContact, YWMessage message) {

            //此方法为单聊消息的处理
            String chattingActivityName = "com.alibaba.mobileim.ui.WxChattingActvity" ;
            // Compares the foreground activity's class name with the kit's chatting screen. The
            // two events are posted only when that chat screen is not on top.
            String now = DeviceUtil.getTopActivityName(BVApplication.getApplication());
            if(!TextUtils.equals(chattingActivityName, now)){
                EventBus.getDefault().post(new RefreshMessageEvent());
                EventBus.getDefault().post(new NotificationEvent());
            }

            // This check is independent of the one above. When the app is in the background, it
            // both posts the events and shows the notification, whose text is the message content.
            if (BVApplication.getApplication() == null || DeviceUtil.isBackground(BVApplication.getContext())) {
                DeviceUtil.showNotification("你收到一条新的聊天消息",
                        message.getContent(),
                        BVApplication.getApplication());
            }
        }

        @Override
        public void onPushMessage(YWTribe tribe, YWMessage message) {
            //群消息不做处理
        }

    }

}
