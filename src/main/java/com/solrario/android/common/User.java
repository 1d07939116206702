package com.solrario.android.common;

/**
 * 老版本的用户信息，以json保存在USER_CONTENT中，数值也以字符串保存
 */
public class User {
	private String userid;
	private String code;
	private String nickname;
	private String head;
	private String mobile;
	private String faction;
	private String majority;
	private String minority;
	private String centrist;
	private String designation;
	private String friends;

	public String getUserid() {
		return userid;
	}
	public String getCode() {
		return code;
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
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getFaction() {
		return faction;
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
	public String getCentrist() {
		return centrist;
	}
	public void setCentrist(String centrist) {
		this.centrist = centrist;
	}
	public String getDesignation() {
		return designation;
	}
	public String getFriends() {
		return friends;
	}
	public void setFriends(String friends) {
		this.friends = friends;
	}
}
