package com.solrario.android.bombvote.common;

import android.net.Uri;

import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.event.NotificationEvent;

import de.greenrobot.event.EventBus;

/**
 * 处理推送来的链接：增加对应的提醒计数，应用在前台时通知界面刷新
 */
public class NotificationDealer {

    private static NotificationDealer singleton;

    public static synchronized NotificationDealer getInstance() {
        if (singleton == null) {
            singleton = new NotificationDealer();
        }
        return singleton;
    }

    /**
     * @param uri 推送的链接，如 bombvote://notification?noticeId=1
     * @param foreground 应用是否在前台
     */
    public void dealWithNotification(Uri uri, boolean foreground) {
        String key = null;
        switch (String.valueOf(uri.getHost())) {
            case UriMapper.NOTIFICATION:
            case UriMapper.NOTIFICATIONDEATIL:
                key = "notice" + uri.getQueryParameter("noticeId");
                break;
            case UriMapper.FRIEND:
                key = "friend" + BVApplication.getAppComponent().getAccount().getUserId();
                break;
            case UriMapper.VOTES:
                key = "channel" + uri.getQueryParameter("code");
                break;
        }
        if (key != null) {
            RemindCounter.setCount(key, RemindCounter.getOneCount(key) + 1);
        }
        if (foreground) {
            EventBus.getDefault().post(new NotificationEvent());
        }
    }
}
