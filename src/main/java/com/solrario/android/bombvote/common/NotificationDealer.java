/*
 * Turns an incoming push link into a stored remind count. When the app is in the foreground, it
 * also posts a NotificationEvent on the default EventBus so that visible screens can refresh. The
 * lazily created singleton holds no state; the counts live in RemindCounter.
 */
package com.solrario.android.bombvote.common;

import android.net.Uri;

import com.solrario.android.bombvote.event.NotificationEvent;

import de.greenrobot.event.EventBus;

/**
 * 推送处理：按推送链接累加提醒计数，应用在前台时通知界面刷新
 */
public class NotificationDealer {

    private static NotificationDealer singleton;

    private NotificationDealer() {
    }

    public static NotificationDealer getInstance() {
        if (singleton == null) {
            singleton = new NotificationDealer();
        }
        return singleton;
    }

    /**
     * @param uri        推送中的链接，如 APP_SCHEMA://notificationDeatil?noticeId=1
     * @param foreground 应用是否在前台
     */
    public void dealWithNotification(Uri uri, boolean foreground) {
        String key = null;
        // The host picks the counter key. A notice link with noticeId=1 gives notice1, a votes
        // link with code=abc gives channelabc, and the official-notice host gives official. Other
        // hosts leave the key null and change no count.
        switch (uri.getHost()) {
            case UriMapper.NOTIFICATIONDEATIL://动态
                key = "notice" + uri.getQueryParameter("noticeId");
                break;
            case UriMapper.SYSTEMNOTIFICATIONDETAIL://官方公告
                key = "official";
                break;
            case UriMapper.VOTES://频道新投票
                key = "channel" + uri.getQueryParameter("code");
                break;
        }
        if (key != null) {
            // Read-then-write increment. A missing record counts as 0, so the first push for a key
            // stores 1.
            RemindCounter.setCount(key, RemindCounter.getOneCount(key) + 1);
        }
        // The event is posted even when the host matched no key.
        if (foreground) {
            EventBus.getDefault().post(new NotificationEvent());
        }
    }
}
