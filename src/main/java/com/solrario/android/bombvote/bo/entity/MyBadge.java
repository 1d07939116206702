package com.solrario.android.bombvote.bo.entity;

/**
 * A badge a user has earned, kept in FinalDb; is_show 0 until it has been shown to the user.
 */
public class MyBadge {
	private int id;
	private int userid;
	private String code;
	private int is_show;

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getIs_show() {
		return is_show;
	}
}
