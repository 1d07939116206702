/*
 * A stored chat partner record that also acts as the IM SDK's contact. The IYWContact methods map
 * the stored user id, head and nickname onto the id, avatar and display name that the SDK asks
 * for. Besides profile fields, it keeps the last message preview and its time, an unread count and
 * a blocked flag.
 */
package com.solrario.android.bombvote.bo.entity;

import com.alibaba.mobileim.contact.IYWContact;

/**
 * A chat partner of the message hall, kept in FinalDb, and the contact OpenIM shows for that user.
 */
public class Contact implements IYWContact {
	private int id;
	/**
	 * Numeric user id. getUserId exposes it to the IM SDK as a string.
	 */
	private int userid;
	private String nickname;
	private String head;
	private String faction;
	private String lastChatContent;
	private long lastChattedTime;
	/** When the nickname, head and faction were last fetched, in milliseconds. */
	private long lastUpdated;
	private int unreadCount;
	private boolean blocked;

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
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

	public void setFaction(String faction) {
		this.faction = faction;
	}

	public String getLastChatContent() {
		return lastChatContent;
	}

	public void setLastChatContent(String lastChatContent) {
		this.lastChatContent = lastChatContent;
	}

	public long getLastChattedTime() {
		return lastChattedTime;
	}

	public void setLastChattedTime(long lastChattedTime) {
		this.lastChattedTime = lastChattedTime;
	}

	public long getLastUpdated() {
		return lastUpdated;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public boolean isBlocked() {
		return blocked;
	}

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	@Override
	public String getUserId() {
		// Decimal form of userid, so 1024 becomes "1024".
		return String.valueOf(userid);
	}

	@Override
	public String getAppKey() {
		// Every contact reports the same fixed app key.
		return "YOUR_OPENIM_APP_KEY";
	}

	@Override
	public String getAvatarPath() {
		// The stored head value is handed to the SDK unchanged as the avatar.
		return head;
	}

	@Override
	public String getShowName() {
		return nickname;
	}
}
