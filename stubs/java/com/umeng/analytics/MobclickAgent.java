// Stand-in for the Umeng Analytics SDK's MobclickAgent: records nothing.
package com.umeng.analytics;

import android.content.Context;

import com.umeng.analytics.social.UMPlatformData;

public class MobclickAgent {

    /**
     * Umeng's agent times a session from onResume to onPause; both are ignored here.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String event) {
    }

    public static void onEvent(Context context, String event, String label) {
    }

    public static void onSocialEvent(Context context, UMPlatformData... data) {
    }
}
