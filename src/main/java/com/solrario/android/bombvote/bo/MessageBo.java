/*
 * Builds and posts chat, friend, notification and vote-list requests for the current user. Most
 * methods read that user's id from Application.getUser_2() at call time rather than taking it as
 * an argument, and the key it travels under differs per endpoint (userid, my_userid, send_userid,
 * reply_userid). Every request goes through HttpUtil.getHttp().post and answers only via the
 * callback; nothing is returned or stored here.
 */
package com.solrario.android.bombvote.bo;

import android.text.TextUtils;

import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.common.Application;
import com.solrario.android.http.HttpUtil;
import com.solrario.android.http.ResultCallBack;

import net.tsz.afinal.http.AjaxParams;

public class MessageBo {
	/**
	 * 查询我的好友
	 * @param callback
	 */
	public static void queryFriends(ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		params.put("userid", Application.getUser_2().getUserid());
		HttpUtil.getHttp().post("http://v1.api.service.example/user/myFriends", params, callback);
	}
	
	/**
	 * 聊天列表
	 * @param callback
	 */
	public static void queryChatList(ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		// The current user goes under reply_userid, the same key addChat uses for the receiving
		// side.
		params.put("reply_userid", Application.getUser_2().getUserid());
		HttpUtil.getHttp().post("http://v1.api.service.example/others/chatList", params, callback);
	}
	
	/**
	 * 屏蔽聊天
	 * @param otheruserid
	 * @param type
	 * @param callback
	 */
	public static void shieldChat(String otheruserid,String type,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		params.put("my_userid", Application.getUser_2().getUserid());
		params.put("other_userid", otheruserid);
		// type is forwarded as given, with no check here.
		params.put("type", type);
		HttpUtil.getHttp().post("http://v1.api.service.example/others/shieldChat", params, callback);
	}
	
	/**
	 * 删除聊天
	 * @param otheruserid
	 * @param callback
	 */
	public static void deleteChat(String otheruserid ,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		params.put("my_userid", Application.getUser_2().getUserid());
		params.put("other_userid", otheruserid);
		HttpUtil.getHttp().post("http://v1.api.service.example/others/deleteChat", params, callback);
	}
	
	/**
	 * 发送消息
	 * @param reply_userid
	 * @param content
	 * @param callback
	 */
	public static void addChat(String reply_userid,String content,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		// The sender is always the current user; reply_userid is the receiving user passed in.
		params.put("send_userid", Application.getUser_2().getUserid());
		params.put("reply_userid", reply_userid);
		params.put("content", content);
		HttpUtil.getHttp().post("http://v1.api.service.example/others/addChat", params, callback);
	}
	
	/**
	 * 聊天内容
	 * @param other_userid
	 * @param callback
	 */
	public static void chatDetail(String other_userid , ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		params.put("my_userid", Application.getUser_2().getUserid());
		params.put("other_userid", other_userid);
		HttpUtil.getHttp().post("http://v1.api.service.example/others/chatDetail", params, callback);
	}
	
	/**
	 * 查询我或他人的投票
	 * @param otheruserid
	 * @param since_id
	 * @param num
	 * @param callback
	 */
	public static void myOrOtherVote(String otheruserid,String since_id,int num , ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		// When Application.isUser() returns false the current user id is sent as userid; otherwise
		// the device id from SUtils.getDeviceId() goes as LoginKey, so exactly one of the two keys
		// is present. For example, isUser() false and id "42" gives userid=42 plus type,
		// otheruserid, since_id and num.
		if(!Application.isUser()){
			params.put("userid", Application.getUser_2().getUserid());
		}else{
			params.put("LoginKey", SUtils.getDeviceId());
		}
		// type is fixed to "1" for this query, whatever the caller wants.
		params.put("type", "1");
		params.put("otheruserid", otheruserid);
		params.put("since_id", since_id);
		params.put("num", num);
		HttpUtil.getHttp().post("http://v1.api.service.example/vote/otherVote", params, callback);
	}
	
	/**
	 * 查看他人主页
	 * @param otheruserid
	 * @param callback
	 */
	public static void othersPage(String otheruserid,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		// Only the target id is sent, under othersId; no current-user id is attached.
		params.put("othersId", otheruserid);
		HttpUtil.getHttp().post("http://v1.api.service.example/others/othersPage", params, callback);
	}
	
	/**
	 * 添加通讯录好友
	 * @param mobiles
	 * @param callback
	 */
	public static void queryFriendInContacts(String mobiles,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		params.put("userid", Application.getUser_2().getUserid());
		// mobiles is sent as one string value, unchanged.
		params.put("mobiles", mobiles);
		HttpUtil.getHttp().post("http://v1.api.service.example/user/updateFriend", params, callback);
	}
	
	/**
	 * 添加好友
	 * @param mobile
	 * @param otherid
	 * @param callback
	 */
	public static void addFriend(String mobile,String otherid,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		params.put("userid", Application.getUser_2().getUserid());
		// mobile is optional, while otherid is put without any check.
		if(!TextUtils.isEmpty(mobile)){
			params.put("mobile", mobile);
		}
		params.put("otherid", otherid);
		HttpUtil.getHttp().post("http://v1.api.service.example/user/addFriend", params, callback);
	}
	
	/**
	 * 查询标签
	 * @param type
	 * @param callback
	 */
	public static void queryTag(String type,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		// Unlike myOrOtherVote there is no LoginKey fallback: when isUser() returns true only type
		// is sent.
		if(!Application.isUser()){
			params.put("userid", Application.getUser_2().getUserid());
		}
		params.put("type", type);
		HttpUtil.getHttp().post("http://v1.api.service.example/tag/findtag", params, callback);
	}
	
	/**
	 * 获取通知
	 * @param info_id
	 * @param num
	 * @param callback
	 */
	public static void findInform(String info_id ,String num,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		// info_id and num arrive as strings and are forwarded unchanged alongside the current user
		// id.
		params.put("info_id", info_id);
		params.put("num", num);
		params.put("userid", Application.getUser_2().getUserid());
		HttpUtil.getHttp().post("http://v1.api.service.example/others/findInform", params, callback);
	}
	
	/**
	 * 获取评论
	 * @param since_id
	 * @param num
	 * @param callback
	 */
	public static void findDiscuss(String since_id ,String num,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		params.put("userid", Application.getUser_2().getUserid());
		params.put("since_id", since_id);
		params.put("num", num);
		HttpUtil.getHttp().post("http://v1.api.service.example/others/findDiscuss", params, callback);
	}
	
	/**
	 * Sends the current user and the other user under otherid; ignoreRequest below builds the
	 * identical body and differs only in the endpoint it posts to.
	 */
	public static void rejectRequest(String otheruserid,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		params.put("userid", Application.getUser_2().getUserid());
		params.put("otherid", otheruserid);
		HttpUtil.getHttp().post("http://v1.api.service.example/user/reject_add_friend", params, callback);
	}
	
	public static void ignoreRequest(String otheruserid,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		params.put("userid", Application.getUser_2().getUserid());
		params.put("otherid", otheruserid);
		HttpUtil.getHttp().post("http://v1.api.service.example/user/ignore_friend", params, callback);
	}
}
