/*
 * Shows messages in a HintToast over the current activity, cancelling the previous toast first so
 * only the latest message is visible.
 */
package com.solrario.android.bombvote.tools;

import android.app.Activity;

import com.solrario.android.bombvote.view.HintToast;
import com.solrario.android.common.ActivityManager;
import com.solrario.android.http.Result;

/**
 * @Description 打印輔助類
 * 
 */
public class PrintUtils extends com.solrario.android.utils.PrintUtils {

	private static HintToast currentToast = null;
	
	/**
	 * 提示消息
	 * @param result
	 */
	public static void HintToastMakeText(Result result) {
		HintToastMakeText(result.getMessage());
	}

	/**
	 * 顯示提示
	 * 
	 * @param message
	 */
	public static void HintToastMakeText(String message) {
		Activity activity = ActivityManager.getManager().getActivity();
		// With no current activity, the message is dropped.
		if (activity != null)HintToastMakeText(activity, message);
	}

	/**
	 * 顯示提示
	 * 
	 * @param activity
	 * @param message
	 */
	public static void HintToastMakeText(Activity activity, String message) {
		if(currentToast != null){
			currentToast.cancel();
			currentToast = null;
		}
		// The toast is kept in a static field so the next call can cancel it.
		currentToast = HintToast.makeText(activity, message, HintToast.LENGTH_SHORT);
		currentToast.show();
	}

}
