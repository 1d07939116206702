/*
 * Starts third-party login on Sina Weibo, WeChat or QQ through ShareSDK. Each method tags the
 * callback with a platform code: "1" for Weibo, "2" for WeChat and "3" for QQ. It then registers
 * the callback as the platform's listener and calls showUser(null) to fetch the logged-in user.
 */
package com.solrario.android.sharesdk;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 登录模块
 * 
 */
@SuppressWarnings("all")
public class LoginUtils {
	/**
	 * 调用第三方登录
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void weiboLogin(Context context, PlatformActionCallBack callBack) {
		Platform plat = ShareSDK.getPlatform(context, SinaWeibo.NAME);
		// The tag is set before showUser because the callback reads it when the platform reports
		// completion.
		callBack.setType("1");
		plat.setPlatformActionListener(callBack);
		plat.showUser(null);
	}

	/**
	 * 调用第三方登录
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void wechatLogin(Context context,PlatformActionCallBack callBack) {
		Platform plat = ShareSDK.getPlatform(context, Wechat.NAME);
		callBack.setType("2");
		plat.setPlatformActionListener(callBack);
		plat.showUser(null);
	}

	/**
	 * 调用第三方登录
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void qqLogin(Context context,PlatformActionCallBack callBack) {
		Platform plat = ShareSDK.getPlatform(context, QQ.NAME);
		callBack.setType("3");
		plat.setPlatformActionListener(callBack);
		plat.showUser(null);
	}
}
