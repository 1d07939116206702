/*
 * Requests the forest tag list, posting with no parameters through the shared HTTP client; the
 * reply goes to the callback.
 */
package com.solrario.android.bombvote.bo;

import com.solrario.android.http.HttpUtil;
import com.solrario.android.http.ResultCallBack;

public class LabelBo {
	/**
	 * 获取森林标签
	 * @param callback
	 */
	public static void findBombForest(ResultCallBack callback){
		HttpUtil.getHttp().post("http://v1.api.service.example/tag/findBombForest", callback);
	}
}
