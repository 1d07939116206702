/*
 * Posts account-setting requests for mobile, password, feedback, profile and share records through
 * the shared HTTP client, reporting results to the given callback. updateMobile, updatePassword
 * and addFeedback take the user id from the caller, while updateUserInfo and sendShareRecord read
 * it from Application.getUser_2() themselves.
 */
package com.solrario.android.bombvote.bo;

import android.text.TextUtils;

import com.solrario.android.common.Application;
import com.solrario.android.http.HttpUtil;
import com.solrario.android.http.ResultCallBack;

import java.io.File;
import java.io.FileNotFoundException;

import net.tsz.afinal.http.AjaxParams;

public class SetingBo {

	/**
	 * 更新手机号
	 * @param userid
	 * @param mobile
	 * @param code
	 * @param callback
	 */
	public static void updateMobile(String userid,String mobile,String code,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		// No field here is checked for empty; every argument is put as given.
		params.put("userid", userid);
		params.put("mobile", mobile);
		params.put("code", code);
		HttpUtil.getHttp().post("http://v1.api.service.example/user/updatemobile", params, callback);
	}
	
	/**
	 * 获取系统信息
	 * @param callback
	 */
	public static void updateSysInfo(ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		// sys is always the fixed value "1"; the method takes no input besides the callback.
		params.put("sys", "1");
		HttpUtil.getHttp().post("http://v1.api.service.example/common/sys_info", params, callback);
	}
	
	/**
	 * 修改密码
	 * @param userid
	 * @param oldPassword
	 * @param newPassword
	 * @param callback
	 */
	public static void updatePassword(String userid,String oldPassword,String newPassword,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		// Both old and new passwords are sent as given; no comparison or transformation happens
		// here.
		params.put("oldPassword", oldPassword);
		params.put("newPassword", newPassword);
		HttpUtil.getHttp().post("http://v1.api.service.example/user/updatepassword", params, callback);
	}
	
	/**
	 * 提交意见反馈
	 * @param userid
	 * @param content
	 * @param callback
	 */
	public static void addFeedback(String userid,String content,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		params.put("content", content);
		HttpUtil.getHttp().post("http://v1.api.service.example/user/addFeedback", params, callback);
	}
	/**
	 * 更新头像和昵称
	 * @param filename
	 * @param nickname
	 * @param callback
	 * @throws FileNotFoundException 
	 */
	public static void updateUserInfo(String filename,String nickname,ResultCallBack callback) throws FileNotFoundException{
		AjaxParams params = new AjaxParams();
		// nickname is always sent, while the head image is added only for a non-empty path, so a
		// null filename sends the nickname without a file.
		params.put("nickname", nickname);
		params.put("userid", Application.getUser_2().getUserid());
		if(!TextUtils.isEmpty(filename)){
			// Putting a File opens it, so a missing or unreadable path throws
			// FileNotFoundException here, before any request starts.
			params.put("head", new File(filename));
		}
		HttpUtil.getHttp().post("http://v1.api.service.example/user/updateUserInfo", params, callback);
	}
	
	/**
	 * 发送分享记录
	 * @param type
	 * @param platform
	 * @param content
	 * @param callback
	 */
	public static void sendShareRecord(String type,String platform,String content,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		// All caller values are forwarded without checks; userid comes from the current user.
		params.put("type", type);
		params.put("userid", Application.getUser_2().getUserid());
		params.put("platform", platform);
		params.put("content", content);
		HttpUtil.getHttp().post("http://v1.api.service.example/common/share", params, callback);
	}
	
}
