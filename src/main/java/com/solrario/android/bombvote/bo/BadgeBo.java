/*
 * Sends badge requests: each method fills AjaxParams and posts them through the shared HttpUtil
 * client, and the server reply reaches the caller only through the given ResultCallBack. A null or
 * empty userid is left out rather than sent blank.
 */
package com.solrario.android.bombvote.bo;

import android.text.TextUtils;

import com.solrario.android.http.HttpUtil;
import com.solrario.android.http.ResultCallBack;

import net.tsz.afinal.http.AjaxParams;

public class BadgeBo {
	
	/**
	 * 获取勋章
	 * @param userid
	 * @param updatetime
	 * @param callback
	 */
	public static void getBadge(String userid,long updatetime,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		if(!TextUtils.isEmpty(userid)){
			params.put("userid", userid);
		}
		// update_time is sent on every call, even when userid was omitted.
		params.put("update_time", updatetime);
		HttpUtil.getHttp().post("http://v1.api.service.example/badge/get", params, callback);
	}
	
	/**
	 * 标记勋章
	 * @param userid
	 * @param codes
	 * @param callback
	 */
	public static void markBadge(String userid,String codes,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		if(!TextUtils.isEmpty(userid)){
			params.put("userid", userid);
		}
		// codes is optional too; with both userid and codes empty the request goes out with no
		// parameters.
		if(!TextUtils.isEmpty(codes)){
			params.put("codes", codes);
		}
		HttpUtil.getHttp().post("http://v1.api.service.example/badge/mark", params, callback);
	}
	
	/**
	 * 别人的勋章
	 * @param userid
	 * @param callback
	 */
	public static void otherBadge(String userid,ResultCallBack callback){
		AjaxParams params = new AjaxParams();
		if(!TextUtils.isEmpty(userid)){
			params.put("userid", userid);
		}
		HttpUtil.getHttp().post("http://v1.api.service.example/badge/other_badges", params, callback);
	}
}
