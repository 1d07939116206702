/*
 * Builds vote requests for creating votes, timelines, forest, tag and nearby listings, results,
 * comments, reports and likes, and posts each through HttpUtil with the callback receiving the
 * reply. Most listing methods pick the identity by Application.isUser(): when it returns false the
 * current user id goes as userid, otherwise the device id from SUtils.getDeviceId() goes as
 * LoginKey. Paging uses since_id with num, and an empty since_id is left out rather than sent
 * blank. Methods that attach files throw FileNotFoundException as soon as a given path can't be
 * opened.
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

public class SquareBo {

	/**
	 * 添加投票
	 * @param content
	 * @param img_url
	 * @param vote1
	 * @param vote2
	 * @param file1
	 * @param file2
	 * @param vote_way
	 * @param lng
	 * @param lat
	 * @param address
	 * @param tags
	 * @param pushType
	 * @param isAnonymous
	 * @param callback
	 * @throws FileNotFoundException 
	 */
	public static void addVote(String content,String img_url,String vote1,String vote2,String file1,String file2,String vote_way,String lng,String lat,String address,
			String tags,String pushType,String isAnonymous,ResultCallBack callback) throws FileNotFoundException{
		AjaxParams params = new AjaxParams();
		// The author id is read from Application.getUser_2() rather than passed in.
		params.put("userid", Application.getUser_2().getUserid());
		params.put("content", content);
		// The cover image is optional; an empty img_url sends no img part.
		if(!TextUtils.isEmpty(img_url)){
			params.put("img", new File(img_url));
		}
		params.put("vote1", vote1);
		params.put("vote2", vote2);
		// file1 and file2 are attached only when vote_way is exactly "2"; for any other vote_way,
		// including null, the paths are ignored even if set. Each path is checked on its own, so
		// one file may be sent without the other.
		if("2".equals(vote_way)){
			if(!TextUtils.isEmpty(file1)){
				params.put("file1", new File(file1));
			}
			if(!TextUtils.isEmpty(file2)){
				params.put("file2", new File(file2));
			}
		}
		
		params.put("vote_way", vote_way);
		params.put("lng", lng);
		params.put("lat", lat);
		params.put("address", address);
		params.put("tags", tags);
		params.put("pushType", pushType);
		params.put("isAnonymous", isAnonymous);
		// badge is sent as 1 on every new vote.
		params.put("badge", 1);
		HttpUtil.getHttp().post("http://v1.api.service.example/vote/addvote", params, callback);
	}
	
	/**
	 * 公开最新投票接口
	 * @param public_since_id
	 * @param public_num
	 * @param callback
	 */
	public static void public_timeline(String public_since_id,int public_num,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		// Uses the user id unconditionally, unlike public_recommend, which always sends the device
		// id. For example, since_id "" and num 20 sends only userid and num.
		params.put("userid", Application.getUser_2().getUserid());
		if(!TextUtils.isEmpty(public_since_id)){
			params.put("since_id", public_since_id);
		}
		params.put("num", public_num);
		HttpUtil.getHttp().post("http://v1.api.service.example/vote/public_timeline", params, callback);
	}
	
	/**
	 * 系统推荐最新投票接口
	 * @param public_since_id
	 * @param public_num
	 * @param callback
	 */
	public static void public_recommend(String public_since_id,int public_num,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		// Identity here is always the device id, with no isUser() check.
		params.put("LoginKey", SUtils.getDeviceId());
		if(!TextUtils.isEmpty(public_since_id)){
			params.put("since_id", public_since_id);
		}
		params.put("num", public_num);
		HttpUtil.getHttp().post("http://v1.api.service.example/vote/public_recommend", params, callback);
	}
	
	/**
	 * 参与投票
	 * @param voteid
	 * @param judge
	 * @param callback
	 */
	public static void partakeVote(String voteid,String judge,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		// Voter identity follows the isUser() rule, but the id key is send_userid rather than
		// userid.
		if(!Application.isUser()){
			params.put("send_userid", Application.getUser_2().getUserid());
		}else{
			params.put("LoginKey", SUtils.getDeviceId());
		}
		
		params.put("voteid", voteid);
		params.put("judge", judge);
		params.put("badge", "1");
		HttpUtil.getHttp().post("http://v1.api.service.example/vote/partakeVote", params, callback);
	}
	
	/**
	 * 参与投票结果
	 * @param voteid
	 * @param since_id
	 * @param num
	 * @param callback
	 */
	public static void voteResult(String voteid,String since_id,String num,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		if(!Application.isUser()){
			params.put("userid", Application.getUser_2().getUserid());
		}
		params.put("voteid", voteid);
		// A non-empty since_id is sent twice, as since_id and as id; when it is empty neither key
		// is present, and num is added only if non-empty.
		if(!TextUtils.isEmpty(since_id)){
			params.put("since_id", since_id);
			params.put("id", since_id);
		}
		if(!TextUtils.isEmpty(num)){
			params.put("num", num);
		}
		HttpUtil.getHttp().post("http://v1.api.service.example/vote/voteResult", params, callback);
	}
	
	/**
	 * 添加评论
	 * @param voteid
	 * @param reply_userid
	 * @param reply_commentid
	 * @param note
	 * @param judge
	 * @param callback
	 */
	public static void addDiscuss(String voteid,String reply_userid,String reply_commentid,String note,String judge,ResultCallBack callback){
		// The constructor seeds the params with discuss_userid as the first entry, holding the
		// current user.
		AjaxParams params = new AjaxParams("discuss_userid", Application.getUser_2().getUserid());
		// reply_commentid is put with no emptiness check, while reply_userid below is added only
		// when non-empty.
		params.put("reply_commentid", reply_commentid);
		params.put("voteid", voteid);
		params.put("note", note);
		params.put("judge", judge);
		if(!TextUtils.isEmpty(reply_userid)){
			params.put("reply_userid", reply_userid);
		}
		params.put("badge", 1);
		HttpUtil.getHttp().post("http://v1.api.service.example/vote/addDiscuss", params, callback);
	}
	
	/**
	 * 查询森林的投票
	 * @param forestId
	 * @param since_id
	 * @param num
	 * @param callback
	 */
	public static void findVotesFromForest(String forestId,String since_id,int num,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		if(!Application.isUser()){
			params.put("userid", Application.getUser_2().getUserid());
		}else{
			params.put("LoginKey", SUtils.getDeviceId());
		}
		if(!TextUtils.isEmpty(since_id)){
			params.put("since_id", since_id);
		}
		if(!TextUtils.isEmpty(forestId)){
			params.put("forestid", forestId);
		}
		// num is always sent, converted to text: 20 becomes "20".
		if(!TextUtils.isEmpty(String.valueOf(num))){
			params.put("num", String.valueOf(num));
		}
		HttpUtil.getHttp().post("http://v1.api.service.example/vote/findForestVote", params, callback);
	}
	
	/**
	 * 通过标签查询标签论坛的投票
	 * @param tagids
	 * @param since_id
	 * @param num
	 * @param callback
	 */
	public static void votes_by_tag(String tagids,String since_id,String num,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		if(!Application.isUser()){
			params.put("userid", Application.getUser_2().getUserid());
		}else{
			params.put("LoginKey", SUtils.getDeviceId());
		}
		// tagids is forwarded as one string under the key tags; when empty, no tag filter is sent.
		if(!TextUtils.isEmpty(tagids)){
			params.put("tags", tagids);
		}
		if(!TextUtils.isEmpty(since_id)){
			params.put("since_id", since_id);
		}
		// num is put without a check, unlike since_id and tagids.
		params.put("num", num);
		HttpUtil.getHttp().post("http://v1.api.service.example/vote/vote_by_tag", params, callback);
	}
	
	/**
	 * 通过位置查询投票
	 * @param lng
	 * @param lat
	 * @param num
	 * @param since_id
	 * @param callback
	 */
	public static void nearby(String lng,String lat,String num,String since_id,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		if(!Application.isUser()){
			params.put("userid", Application.getUser_2().getUserid());
		}else{
			params.put("LoginKey", SUtils.getDeviceId());
		}
		// Every filter here is optional: a call with all four empty sends only the identity key.
		if(!TextUtils.isEmpty(num)){
			params.put("num", num);
		}
		if(!TextUtils.isEmpty(lng)){
			params.put("lng", lng);
		}
		if(!TextUtils.isEmpty(lat)){
			params.put("lat", lat);
		}
		if(!TextUtils.isEmpty(since_id)){
			params.put("since_id", since_id);
		}
		HttpUtil.getHttp().post("http://v1.api.service.example/vote/nearby", params, callback);
	}
	
	/**
	 * 我的投票
	 * @param since_id
	 * @param num
	 * @param callback
	 */
	public static void my_votes(String since_id,int num,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		params.put("userid", Application.getUser_2().getUserid());
		if(!TextUtils.isEmpty(since_id)){
			params.put("since_id", since_id);
		}
		params.put("num", num);
		HttpUtil.getHttp().post("http://v1.api.service.example/vote/my_votes", params, callback);
	}
	
	/**
	 * 谁评价过我
	 * @param type
	 * @param callback
	 * @param voteid
	 * @param time
	 * @param num
	 */
	public static void myvoted(String type,ResultCallBack callback,String voteid,String time,int num){
		// The constructor seeds userid with the current user, and otheruserid is fixed to "0". The
		// callback sits second in the parameter list, before voteid, time and num.
		AjaxParams params = new AjaxParams("userid", Application.getUser_2().getUserid());
		params.put("type", type);
		params.put("otheruserid", "0");
		// voteid and time are each sent only when non-empty; num is always sent.
		if(!TextUtils.isEmpty(voteid)){
			params.put("voteid", voteid);
		}
		if(!TextUtils.isEmpty(time)){
			params.put("time", time);
		}
		params.put("num", num);
		HttpUtil.getHttp().post("http://v1.api.service.example/vote/my_voted", params, callback);
	}
	
	/**
	 * 不包含评论举报
	 * @param voteid
	 * @param hateid
	 * @param note
	 * @param type
	 * @param callback
	 */
	public static void reportOrHate(String voteid,String hateid,String note,String type,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		// The reporter is the current user, sent under reportid; voteid, hateid and note are each
		// optional, while type is always sent.
		params.put("reportid", Application.getUser_2().getUserid());
		if(!TextUtils.isEmpty(voteid)){
			params.put("voteid", voteid);
		}
		if(!TextUtils.isEmpty(hateid)){
			params.put("hateid", hateid);
		}
		if(!TextUtils.isEmpty(note)){
			params.put("note", note);
		}
		params.put("type", type);
		HttpUtil.getHttp().post("http://v1.api.service.example/user/addReport", params, callback);
	}
	
	/**
	 * 选择最热标签
	 * @param callback
	 */
	public static void queryHotTag(ResultCallBack callback){
		// No parameters are sent; this post overload carries only the callback.
		HttpUtil.getHttp().post("http://v1.api.service.example/vote/chooseTag", callback);
	}
	/**
	 * 查询我的全部标签
	 * @param callback
	 */
	public static void queryMyTag(ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		// Same isUser() rule as the listing methods, with no other fields.
		if(!Application.isUser()){
			params.put("userid", Application.getUser_2().getUserid());
		}else{
			params.put("LoginKey", SUtils.getDeviceId());
		}
		HttpUtil.getHttp().post("http://v1.api.service.example/vote/choosemyTag", params, callback);
	}
	
	/**
	 * 查询广告
	 * @param callback
	 */
	public static void advertise(ResultCallBack callback){
		// Posts with no parameters and no identity.
		HttpUtil.getHttp().post("http://v1.api.service.example/common/advertise", callback);
	}
	
	/**
	 * 修改浏览数量
	 * @param voteid
	 * @param callback
	 */
	public static void updateBrowseNum(String voteid,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		// Only voteid is sent; no user or device identity goes with the browse-count update.
		params.put("voteid", voteid);
		HttpUtil.getHttp().post("http://v1.api.service.example/vote/updateBrowse_num", params, callback);
	}
	
	/**
	 * 查询投票
	 * @param voteid
	 * @param callback
	 */
	public static void voteInfo(String voteid,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		// Identity follows the isUser() rule, and voteid is always added after it.
		if(!Application.isUser()){
			params.put("userid", Application.getUser_2().getUserid());
		}else{
			params.put("LoginKey", SUtils.getDeviceId());
		}
		params.put("voteid", voteid);
		HttpUtil.getHttp().post("http://v1.api.service.example/vote/voteinfo", params, callback);
	}
	
	/**
	 * 点赞
	 * @param userid
	 * @param commentid
	 * @param callback
	 */
	public static void commentLike(String userid,String commentid,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		// userid comes from the caller here, not from Application; badge goes as the string "1".
		params.put("userid", userid);
		params.put("commentid", commentid);
		params.put("badge", "1");
		HttpUtil.getHttp().post("http://v1.api.service.example/others/likes_comment", params, callback);
	}
	
	/**
	 * 冻结投票
	 * @param userid
	 * @param voteid
	 * @param callback
	 */
	public static void freezeVote(String userid,String voteid,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		// Both ids come from the caller; nothing is read from Application.
		params.put("userid", userid);
		params.put("voteid", voteid);
		HttpUtil.getHttp().post("http://v1.api.service.example/vote/hide", params, callback);
	}
}
