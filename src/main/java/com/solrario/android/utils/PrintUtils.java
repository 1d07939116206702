/*
 * Shows short toasts and writes debug logs. The Result overloads toast the result's message. The
 * overload without an activity uses the current activity from ActivityManager and shows nothing
 * when that is null. httpParam logs a request as url?params under the tag --->, or the url alone
 * when no params are given.
 */
package com.solrario.android.utils;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.solrario.android.common.ActivityManager;
import com.solrario.android.http.Result;

import net.tsz.afinal.http.AjaxParams;

/**
 * 提示用户工具类
 * 
 */
@SuppressWarnings("all")
public class PrintUtils {

	public static void ToastMakeText(Result result) {
		ToastMakeText(result.getMessage());
	}

	public static void ToastMakeText(Activity activity, Result result) {
		ToastMakeText(activity, result.getMessage());
	}

	public static void ToastMakeText(Activity activity, String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	public static void ToastMakeText(String message) {
		Activity activity = ActivityManager.getManager().getActivity();
		if (activity != null) {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 打印出请求的地址以及请求参数
	 * 
	 * @param urlPath
	 * @param paramMap
	 */
	public static void httpParam(String urlPath, AjaxParams paramMap) {
		if (paramMap != null)
			log(urlPath + "?" + paramMap.toString());
		else
			log(urlPath);
	}

	public static void log(Object obj) {
		// String.valueOf turns a null argument into the text null instead of throwing.
		log("--->", String.valueOf(obj));
	}

	public static void log(String tag, String message) {
		Log.d(tag, message);

	}
}
