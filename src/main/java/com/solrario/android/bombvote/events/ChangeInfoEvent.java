package com.solrario.android.bombvote.events;

/**
 * The signed-in user's nickname or head was changed; an empty value was not changed.
 */
public class ChangeInfoEvent {
	private String nickname;
	private String head;

	public ChangeInfoEvent(String nickname, String head) {
		this.nickname = nickname;
		this.head = head;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHead() {
		return head;
	}
}
