/*
 * Bundles device and process queries with notification and intent helpers. Several methods ask
 * ActivityManager for running tasks to decide whether the app is in front or whether a given
 * activity roots a task, and showNotification uses that check to choose where a tapped
 * notification leads. Other helpers hash strings with MD5, build random alphanumeric strings,
 * route intents through UriMapper and build an image chooser that also offers the camera.
 */
package com.solrario.android.bombvote.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.common.RemindCounter;
import com.solrario.android.bombvote.common.UriMapper;
import com.solrario.android.bombvote.ui.main.MainActivity;
import com.solrario.android.bombvote.ui.message.MessageHallActivity;

import java.security.MessageDigest;
import java.util.List;
import java.util.Random;

public class DeviceUtil {

    /**
     * Shared static result of isBackground, rewritten on every call.
     */
    static boolean isBackgroundFlag;

    public static String getDeviceId() {
        TelephonyManager tm =(TelephonyManager) BVApplication.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public final static String md5(String toEncrypt) {
        // Returned as is when hashing throws, since the catch block swallows the exception.
        String s = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("md5");
            // getBytes() uses the platform default charset, so non-ASCII input is hashed as its
            // bytes in that charset.
            digest.update(toEncrypt.getBytes());
            byte[] bytes = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // Two uppercase hex digits per byte, lowercased after the loop: the 16 digest
                // bytes give a 32-character string.
                sb.append(String.format("%02X", bytes[i]));
            }
            s =  sb.toString().toLowerCase();
        } catch (Exception e) {
        }

        return s;
    }

    public static String getTopActivityName(Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is requested; its top activity is the one in front.
        List<android.app.ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
        // Null when the system reports no task.
        return !rti.isEmpty() ? rti.get(0).topActivity.getClassName() : null;
    }

    public static String randomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // nextInt(62) covers exactly the 62 characters of str, so every index is valid.
            int num = random.nextInt(62);
            buf.append(str.charAt(num));
        }
        return buf.toString();
    }

    public static void dispacherActivity(Context context, Intent intent) {
        UriMapper mUriMapper = new UriMapper(context);
        try {
            // intent.getData() must be non-null; a NullPointerException here is not caught by the
            // handler below.
            LogUtil.d("begin to dispatch" + intent.getData().toString());
            // Only an IllegalArgumentException from dispatching is caught, and it is just logged.
            mUriMapper.dispatchIntent(intent);
        } catch (IllegalArgumentException e) {
            // drop this intent
            LogUtil.d("dispatch failed");
        }
    }

    public static Intent getPhotoIntent() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent chooseIntent = Intent.createChooser(pickIntent, "选择图片");
        // EXTRA_INITIAL_INTENTS puts the camera capture intent in front of the image pickers in
        // the same chooser.
        chooseIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePhotoIntent});
        return chooseIntent;
    }

    public static boolean isBackground(Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        isBackgroundFlag = false;
        if (!runningTaskInfos.isEmpty()) {
            ComponentName componentInfo = runningTaskInfos.get(0).topActivity;
            // The app counts as background only when the front task's top activity belongs to
            // another package; an empty task list counts as foreground.
            if (!componentInfo.getPackageName().equals(context.getPackageName())) {
                isBackgroundFlag = true;
            }
        }
        return isBackgroundFlag;
    }

    public static boolean isActivityActive(Class ActivityClass, Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE requests every running task; the match uses each task's root activity,
        // so the class is not found when it sits higher in a task.
        List<android.app.ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(Integer.MAX_VALUE);
        for (android.app.ActivityManager.RunningTaskInfo task : taskList) {
            if (TextUtils.equals(task.baseActivity.getClassName(), ActivityClass.getCanonicalName())) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("ResourceType")
    public static void showNotification(String title, String message, Context act) {
        Intent resultIntent;
        // A task rooted at MainActivity means the app is running, so tapping opens
        // MessageHallActivity in a new task; otherwise the app's launch intent starts it and, if
        // RemindCounter reports messages, the notice_start_app flag is saved as true.
        if (isActivityActive(MainActivity.class, act)) {
            resultIntent = new Intent(act, MessageHallActivity.class);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            resultIntent = act.getPackageManager().getLaunchIntentForPackage("com.solrario.android.bombvote");
            if (RemindCounter.getMessageCount() > 0) {
                BVApplication.getAppComponent().getSharedPreferences().edit().putBoolean("notice_start_app", true).apply();
            }
        }

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // whose extras are updated to the latest intent.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(act, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(act)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("爆炸投")
                .setContentTitle(title)
                .setContentText(message)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(resultPendingIntent)
                .build();
        NotificationManager mNotifyMgr = (NotificationManager)act.getSystemService(Context.NOTIFICATION_SERVICE);
        // Math.random() * 100 + 1 truncates to an id from 1 to 100, so most notifications add a
        // new entry rather than replacing the last, though ids can repeat.
        int mNotificationId = (int) (Math.random() * 100 + 1);
        mNotifyMgr.notify(mNotificationId, notification);
    }
}
