/*
 * Handles push traffic arriving through the push SDK's MessageReceiver callbacks, and only
 * onMessage acts on it. Content beginning with "{" is read with Gson as a string map, and its
 * "url" entry goes to NotificationDealer, flagged by whether the app is in the foreground. When
 * the app is in the background and the account is authorised, a system notification with the
 * message title is also shown. The other callbacks only log.
 */
package com.solrario.android.bombvote.services;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.common.NotificationDealer;
import com.solrario.android.bombvote.util.DeviceUtil;

import java.util.Map;

public class MyMessageReceiver extends MessageReceiver {
    /**
     * Log tag used by every callback in this receiver.
     */
    public static final String REC_TAG = "receiver";

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.d(REC_TAG, "收到一条推送通知" + title + "_" + summary);
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        try {
            // Only content whose first character is "{" is treated as JSON; any other text skips
            // URL handling and can at most produce a system notification.
            if (cPushMessage.getContent().startsWith("{")) {
                Map<String,String> info = new Gson().fromJson(cPushMessage.getContent(),new TypeToken<Map<String, String>>(){}.getType());
                if (!DeviceUtil.isBackground(context)) {
                    NotificationDealer.getInstance().dealWithNotification(Uri.parse(info.get("url")),true);
                }else {
                    NotificationDealer.getInstance().dealWithNotification(Uri.parse(info.get("url")),false);
                    if (BVApplication.getAppComponent().getAccount().isOauth()) {
                        DeviceUtil.showNotification("爆炸投", cPushMessage.getTitle(), context);
                    }
                }
            }else {
                if (DeviceUtil.isBackground(context) && BVApplication.getAppComponent().getAccount().isOauth()) {
                    DeviceUtil.showNotification("爆炸投", cPushMessage.getTitle(), context);
                }
            }
            Log.d(REC_TAG, "收到一条推送消息 ： " + cPushMessage.getTitle() + "_" + cPushMessage.getContent());
        }catch (Exception e){
            Log.d(REC_TAG, e.toString());
        }
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.d(REC_TAG, "onNotificationOpened ：  : " + title + " : " + summary + " : " + extraMap);
    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Log.d(REC_TAG, "onNotificationRemoved ： " + messageId);
    }
}
