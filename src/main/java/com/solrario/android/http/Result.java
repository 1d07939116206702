/*
 * Maps one JSON reply from the server: ResultCallBack fills it through JsonUtils and then stores
 * the raw text in json. The status is kept as a string, and "1" means success. Paging hints arrive
 * as havemore, hasmore, max_id and min_id. Setters take the reply's underscored names, while
 * several getters use camel case.
 */
package com.solrario.android.http;

import java.io.Serializable;

/**
 * 
 * <p>
 * 自定义json解析对应
 */
public class Result implements Serializable {

	private static final long serialVersionUID = -3470016221970312015L;

	/**
	 * Status code as text; ResultCallBack sets "-1" for unparseable replies and the failure text
	 * for network errors.
	 */
	private String result;
	private String message;
	/**
	 * Payload kept as raw text, to be parsed later by the caller.
	 */
	private String data;
	private String json;
	private String currtime;// 当前服务器时间
	private String havemore;// 是否有更多
	private String max_id;
	private String min_id;
	private String distance;
	private String is_like;
	private String likes_num;
	private String hot_comments;
	private String update_time;
	private String hasmore;
	/**
	 * num and count are parsed from strings by their setters.
	 */
	private int num;
	private int count;


	
	public String getIsLike() {
		return is_like;
	}
	public void setIs_like(String is_like) {
		this.is_like = is_like;
	}
	public String getLikesNum() {
		return likes_num;
	}
	public void setLikes_num(String likes_num) {
		this.likes_num = likes_num;
	}
	/**
	 * 
	 * @param 无
	 * @return 请求是否成功
	 */
	public boolean isSuccess() {
		return "1".equals(result);
	}

	/**
	 * 
	 * @param 无
	 * @return 是否有更多数据
	 */
	public boolean isMoreData() {
		// More data means data is longer than five characters. For example, a data string of
		// length 2 gives false and sets message to the no-more-data text, which the caller can
		// then show.
		boolean b = data.length() > 5;
		if (!b) {
			message = "没有更多数据";
		}
		return b;
	}
	
	public String getHotComments() {
		return hot_comments;
	}
	public void setHot_comments(String hot_comments) {
		this.hot_comments = hot_comments;
	}
	public boolean isHavemore() {
		// Reports more data unless hasmore or havemore is "0". A reply may carry only one of them;
		// the missing one, being null, does not count.
		return !"0".equals(hasmore) && !"0".equals(havemore);
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public String getCurrtime() {
		return currtime;
	}

	public void setCurrtime(String currtime) {
		this.currtime = currtime;
	}

	public String getHavemore() {
		return havemore;
	}

	public void setHavemore(String havemore) {
		this.havemore = havemore;
	}


	public String getMaxId() {
		return max_id;
	}

	public String getMinId() {
		return min_id;
	}

	public void setMax_id(String max_id) {
		this.max_id = max_id;
	}

	public void setMin_id(String min_id) {
		this.min_id = min_id;
	}

	public void setNum(String num) {
		// Integer.parseInt throws NumberFormatException on null or non-numeric text: "12" gives
		// 12, but "" fails.
		this.num = Integer.parseInt(num);
	}
	public int getNum() {
		return num;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getDistance() {
		return distance;
	}
	public void setCount(String count) {
		// Parsed the same way as setNum.
		this.count = Integer.parseInt(count);
	}
	public int getCount() {
		return count;
	}
	public String getUpdatetime() {
		return update_time;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public void setHasmore(String hasmore) {
		this.hasmore = hasmore;
	}
}
