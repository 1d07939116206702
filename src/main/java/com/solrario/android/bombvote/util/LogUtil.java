/*
 * Logs under the tag BombVote, but only when the running app is flagged debuggable.
 */
package com.solrario.android.bombvote.util;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.solrario.android.bombvote.BVApplication;

/**
 * 只在debug包中打印日志
 */
public class LogUtil {

    private static final String TAG = "BombVote";

    public static void d(String msg) {
        if (isDebuggable()) {
            // String.valueOf turns a null message into "null", so Log always gets a string.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (isDebuggable()) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static boolean isDebuggable() {
        // Returns false while the application object is not yet set, so early calls log nothing.
        return BVApplication.getApplication() != null
                && (BVApplication.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
