/*
 * A bean of the user's fields, all held as strings. Every field but centrist has a getter;
 * centrist has only a setter. userid, code, faction and designation have no setter, so only
 * reflection such as Gson parsing fills them.
 */
package com.solrario.android.common;

/**
 * The signed-in user of the older screens, stored as JSON under USER_CONTENT. Values are kept as
 * the server sends them, as strings.
 */
public class User {
	private String userid;
	private String code;
	private String mobile;
	private String nickname;
	private String head;
	private String faction;
	private String designation;
	private String majority;
	private String minority;
	/**
	 * Written only through setCentrist; nothing in this class reads it back.
	 */
	private String centrist;
	private String friends;

	public String getUserid() {
		return userid;
	}

	public String getCode() {
		return code;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getFaction() {
		return faction;
	}

	public String getDesignation() {
		return designation;
	}

	public String getMajority() {
		return majority;
	}

	public void setMajority(String majority) {
		this.majority = majority;
	}

	public String getMinority() {
		return minority;
	}

	public void setMinority(String minority) {
		this.minority = minority;
	}

	public void setCentrist(String centrist) {
		this.centrist = centrist;
	}

	public String getFriends() {
		return friends;
	}

	public void setFriends(String friends) {
		this.friends = friends;
	}
}
