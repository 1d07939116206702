package com.solrario.android.bombvote.bo.entity;

/**
 * An unread counter kept in FinalDb under its key (see ContactManager.MsgCountKey).
 */
public class Msg {
	private int id;
	private String key;
	private int count;

	public void setKey(String key) {
		this.key = key;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
