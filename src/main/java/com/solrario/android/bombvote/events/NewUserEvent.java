package com.solrario.android.bombvote.events;

/**
 * A user signed in or registered; code is the IM password.
 */
public class NewUserEvent {
	private String userid;
	private String code;

	public NewUserEvent(String userid, String code) {
		this.userid = userid;
		this.code = code;
	}

	public String getUserid() {
		return userid;
	}

	public String getCode() {
		return code;
	}
}
