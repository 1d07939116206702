package com.solrario.android.bombvote.events;

/**
 * A chat message arrived from a user; receivers refresh their unread marks.
 */
public class MessageEvent {
	private int userid;
	private String title;
	private String content;
	private long time;

	public MessageEvent(int userid, String title, String content, long time) {
		this.userid = userid;
		this.title = title;
		this.content = content;
		this.time = time;
	}
}
