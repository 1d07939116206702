/*
 * Shows short toast-style dialogs for errors and suggestions on an activity taken from
 * ActivityManager. One static BVToastDialog is shared, and a new message is dropped while the
 * previous one is still showing. The overloads without an activity use the top activity and log in
 * debug builds, while the WithActivityFinish variants use the second activity so the message
 * appears on the screen beneath the one being closed.
 */
package com.solrario.android.bombvote.util;

import android.app.Activity;

import com.solrario.android.bombvote.view.dialog.BVToastDialog;

public class PrintUtils {
    /**
     * Kept statically only to test isShowing before a new dialog is built; it holds the activity
     * it was created with.
     */
    private static BVToastDialog bvToastDialog;

    /**
     * 在debug模式下打印错误，并显示错误提示
     * @param message 错误信息
     */
    public static void showError(String message) {
        if (LogUtil.isDebuggable()) {
            LogUtil.d(message);
        }

        Activity activity = ActivityManager.getManager().getTopActivity();
        if (activity != null) {
            showError(activity, message);
        }
    }

    /**
     * 在debug模式下打印信息，并显示建议
     * @param message 错误信息
     */
    public static void showSuggest(String message) {
        if (LogUtil.isDebuggable()) {
            LogUtil.d(message);
        }

        Activity activity = ActivityManager.getManager().getTopActivity();
        if (activity != null) {
            showSuggest(activity, message);
        }
    }

    /**
     * 把前一个界面的提示信息显示在当前界面
     */
    public static void showSuggestWithActivityFinish(String message) {
        Activity activity = ActivityManager.getManager().getSecondActivity();
        if (activity != null) {
            showSuggest(activity, message);
        }
    }

    /**
     * 把前一个界面的错误信息显示在当前界面
     */
    public static void showErrorWithActivityFinish(String message) {
        Activity activity = ActivityManager.getManager().getSecondActivity();
        if (activity != null) {
            showError(activity, message);
        }
    }

    public static void showError(Activity activity, String message) {
        if (bvToastDialog == null || !bvToastDialog.isShowing()) {
            // Raw error text is mapped to user messages by keyword: host means no network, timeout
            // or Timeout means a timeout, Object means no more data. The first match wins, because
            // the replaced Chinese text no longer contains any English keyword.
            if (message != null && message.contains("host")) {
                message = "没有网络连接!";
            }
            if (message != null && ( message.contains("timeout") || message.contains("Timeout"))) {
                message = "网络连接超时";
            }
            if (message != null && message.contains("Object")) {
                message = "没有更多数据了";
            }
            if (activity != null) {
                // Differs from showSuggest only in passing true as the last argument.
                bvToastDialog = new BVToastDialog(activity, message, 1500, true);
                bvToastDialog.showToast();
            }
        }
    }

    public static void showSuggest(Activity activity, String message) {
        if (bvToastDialog == null || !bvToastDialog.isShowing()) {
            bvToastDialog = new BVToastDialog(activity, message, 1500, false);
            bvToastDialog.showToast();
        }
    }
}
