/*
 * Wraps the account-related server calls. Each static method packs its arguments into an
 * AjaxParams form and posts it to a fixed endpoint through the shared client from
 * HttpUtil.getHttp(). The caller's ResultCallBack receives the reply, so nothing is returned. No
 * state is kept here. Some methods read the current user id from Application.getUser_2() or the
 * device id from SUtils, so those need the user object set before they run.
 */
package com.solrario.android.bombvote.bo;

import android.text.TextUtils;

import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.common.Application;
import com.solrario.android.http.HttpUtil;
import com.solrario.android.http.ResultCallBack;

import java.io.File;
import java.io.FileNotFoundException;

import net.tsz.afinal.http.AjaxParams;

public class UserBo {

	/**
	 * [登录]
	 * @param mobile
	 * @param password
	 * @param callBack
	 */
	public static void login(String mobile, String password, ResultCallBack callBack)
	{
		AjaxParams params = new AjaxParams();
		params.put("mobile", mobile);
		params.put("password", password);
		// The outcome reaches the caller only through callBack; this method returns nothing.
		HttpUtil.getHttp().post("http://v1.api.pollapp.example/user/login", params, callBack);
	}
	
	/**
	 * [注册]
	 * @param mobile
	 * @param password
	 * @param head
	 * @param nickname
	 * @param type
	 * @param callBack
	 * @throws FileNotFoundException
	 */
	public static void register(String mobile, final String password, String head, String nickname, String type, ResultCallBack callBack) throws FileNotFoundException
	{
		final AjaxParams params = new AjaxParams();
		// The phone number goes out under the key account here, while login and the other calls
		// send it as mobile.
		params.put("account", mobile);
		params.put("password", password);
		// A non-empty head that starts with / is treated as a local file path and uploaded as a
		// File; any other text is sent as a plain field. Example: /data/a.png becomes a file part,
		// while a.png stays text.
		if(!TextUtils.isEmpty(head))
        {
            // substring(0, 1) cannot fail here because the empty and null cases were excluded just
            // above.
            if(TextUtils.equals("/",head.substring(0, 1)))
            {
                File file = new File(head);
                // Passed as a File so the request carries the image contents rather than the path
                // string.
                params.put("head", file);
            }
            else
            {
                params.put("head", head);
            }
        }
        else
        {
            // A null or empty head is still put under the key, unlike an empty nickname, which is
            // left out below.
            params.put("head", head);
        }
		if (!TextUtils.isEmpty(nickname)) {
			params.put("nickname", nickname);
		}
		// type is sent unconditionally, even when null or empty.
		params.put("type", type);
		
		HttpUtil.getHttp().post("http://v1.api.pollapp.example/user/register", params, callBack);
	}
	
	/**
	 * [忘记密码]
	 * @param mobile
	 * @param code
	 * @param newpassword
	 * @param callBack
	 */
	public static void setPassword(String mobile, String code, String newpassword, ResultCallBack callBack) {
		// Resets a password with the phone number, the verification code and the new password; no
		// old password or user id is included.
		AjaxParams params = new AjaxParams();
		params.put("mobile", mobile);
		params.put("code", code);
		params.put("newpassword", newpassword);
		HttpUtil.getHttp().post("http://v1.api.pollapp.example/user/forgetPassword", params, callBack);
	}
	
	/**
	 * [获取验证码]
	 * @param mobile
	 * @param type
	 * @param callBack
	 */
	public static void getCheckcode(String mobile, String type, ResultCallBack callBack) {
		AjaxParams params = new AjaxParams();
		params.put("mobile", mobile);
		params.put("type", type);
		HttpUtil.getHttp().post("http://v1.api.pollapp.example/common/sendmsg", params, callBack);
	}
	
	
	/**
	 * @param key  1 NickName   2 mobile
	 */
	public static void checkRegister(String key, String value, ResultCallBack callBack) {
		AjaxParams params = new AjaxParams();
		// The key goes out under the field name type, paired with the value to look up.
		params.put("type", key);
		params.put("value", value);
		HttpUtil.getHttp().post("http://v1.api.pollapp.example/user/checkregister", params, callBack);
	}
	
	/**
	 * [验证验证码]
	 * @param code
	 * @param mobile
	 * @param callBack
	 */
	public static void isCheckCode(String code, String mobile,
			ResultCallBack callBack) {
		AjaxParams params = new AjaxParams();
		// An empty or null code leaves the field out entirely rather than sending an empty string.
		if (!TextUtils.isEmpty(code)) {
			params.put("code", code);
		}
		params.put("mobile", mobile);
		HttpUtil.getHttp().post("http://v1.api.pollapp.example/user/checkcode", params, callBack);
	}

	/**
	 * @param unique
	 * @param type
	 * @param callBack
	 */
	public static void uniteLogin(String unique, String type, ResultCallBack callBack) {
		AjaxParams params = new AjaxParams();
		// The account is identified only by unique and type; no password is sent.
		params.put("unique", unique);
		params.put("type", type);
		
		HttpUtil.getHttp().post("http://v1.api.pollapp.example/user/unitelogin", params, callBack);
	}
	
	/**
	 * [获取用户信息]
	 * @param UserId
	 * @param callBack
	 */
	public static void getUserInfo(String UserId, ResultCallBack callBack) {
		AjaxParams params = new AjaxParams();
		params.put("userid", UserId);
		HttpUtil.getHttp().post("http://v1.api.pollapp.example/user/userInfo", params, callBack);
	}
	
	/**
	 * 百度消息提醒设备ID
	 * @userid  用户ID
	 * @baidu_userid 百度userid
	 * @baidu_channelid 百度设备ID
	 * @device_id 设备标志
	 * @LoginKey  设备key
	 * @syspb   设备系统
	 * @version 应用版本
	 */
	public static void updateEquipment(String baidu_userid, String baidu_channelid, ResultCallBack callBack)
	{
		AjaxParams params = new AjaxParams();
		// The user id is read from Application at call time, so a user object must already be set.
		params.put("userid", Application.getUser_2().getUserid());
		params.put("baidu_userid", baidu_userid);
		params.put("baidu_channelid", baidu_channelid);
		// The channel id is sent twice, as baidu_channelid and as device_id, while LoginKey
		// carries the device id from SUtils.
		params.put("device_id", baidu_channelid);
		params.put("LoginKey", SUtils.getDeviceId());
		// syspb is always the fixed string 1, whatever the device.
		params.put("syspb", "1");
		params.put("version", SUtils.getVersionName(Application.getContext()));
		HttpUtil.getHttp().post("http://v1.api.pollapp.example/user/updateEquipment", params, callBack);
	}
	
	/**
	 * 游客模式下 获取游客信息 LoginKey ：登陆key
	 */
	public static void guestInfo(ResultCallBack callBack)
	{
		AjaxParams params = new AjaxParams();
		// The guest is identified only by the device id, sent as loginKey.
		params.put("loginKey", SUtils.getDeviceId());
		HttpUtil.getHttp().post("http://v1.api.pollapp.example/user/guestInfo", params, callBack);
	}
	
	/**
	 * 批量获取用户信息
	 */
	public static void getBatchUserInfo(ResultCallBack callBack)
	{
		AjaxParams params = new AjaxParams();
		// Sends the same single loginKey field as guestInfo; only the endpoint differs, and no
		// list of ids is passed.
		params.put("loginKey", SUtils.getDeviceId());
		HttpUtil.getHttp().post("http://v1.api.pollapp.example/user/batch_user_info", params, callBack);
	}
	
	/**
	 * 删除评论
	 * @param voteid
	 * @param callBack
	 */
	public static void deleteComment(String voteid, String commentid,
			ResultCallBack callBack) {
		AjaxParams params = new AjaxParams();
		// The current user's id goes with the vote and comment ids, so a user object must be set.
		params.put("userid", Application.getUser_2().getUserid());
		params.put("voteid", voteid);
		params.put("commentid", commentid);
		HttpUtil.getHttp().post("http://v1.api.pollapp.example/comment/delete_comment", params, callBack);
	}
	
	/**
	 * 搜索好友
	 * @param type 1- nickname； 2-mobile
	 */
	public static void searchFriend(String type, String param, ResultCallBack callBack) {
		AjaxParams params = new AjaxParams();
		params.put("type", type);
		// Type 1 selects the nickname field; any other value, including null, sends param as
		// mobile. Example: type 2 and param 12345 post type=2, mobile=12345 and the caller's
		// userid.
		if (TextUtils.equals(type, "1")) {
			params.put("nickname", param);
		}
		else {
			params.put("mobile", param);
		}
		params.put("userid", Application.getUser_2().getUserid());
		HttpUtil.getHttp().post("http://v1.api.pollapp.example/user/search_user", params, callBack);
	}
	
}
