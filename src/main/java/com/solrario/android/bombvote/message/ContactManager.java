/*
 * Stores chat contacts and unread counters in the shared FinalDb. Instance methods work on Contact
 * rows keyed by the int userid: lookups take the first match, saveConversation inserts or updates
 * and reports which, and markAsRead zeroes a row's unread count. Static methods keep one Msg
 * counter row per key string, and sum those counters into two totals.
 */
package com.solrario.android.bombvote.message;

import android.content.Context;

import com.solrario.android.bombvote.bo.entity.Contact;
import com.solrario.android.bombvote.bo.entity.Msg;
import com.solrario.android.common.Application;
import com.solrario.android.utils.PrintUtils;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class ContactManager {

	/**
	 * NOTICE, COMMENT and CONVERSATION feed getRightAllUnread; FRIENDS, NEARBY and FOREST feed
	 * getLeftAllUnread.
	 */
	public class MsgCountKey {
		public static final String CONVERSATION = "CONVERSATION";
		public static final String NOTICE = "NOTICE";
		public static final String COMMENT = "COMMENT";
		public static final String FRIENDS = "FRIENDS";
		public static final String NEARBY = "NEARBY";
		public static final String FOREST = "FOREST";
	}

	private FinalDb db = null;

	private Context ctx = null;

	public ContactManager(Context ctx) {
		this.ctx = ctx;
		this.db = Application.getDb();
	}

	public List<Contact> getConversations() {
		List<Contact> users = db.findAll(Contact.class);
		return users;
	}

	public Contact getUser(int userid) {
		List<Contact> results = db.findAllByWhere(Contact.class, " userid = "
				+ userid);
		return results.size() > 0 ? results.get(0) : null;
	}

	/**
	 * 
	 * @param user
	 * @return true:新对话，false:老对话
	 */
	public boolean saveConversation(Contact user) {
		boolean saved = false;
		List<Contact> foundUsers = db.findAllByWhere(Contact.class, " userid = "
				+ user.getUserid());
		if (foundUsers.size() > 0) {
			db.update(user, "userid = " + user.getUserid());
			saved = false;
		} else {
			db.save(user);
			saved = true;
		}
		return saved;
	}

	/**
	 * Does nothing when no row has this userid.
	 */
	public void markAsRead(int userid) {
		Contact user = getUser(userid);
		if (user != null) {
			user.setUnreadCount(0);
			db.update(user, "userid=" + user.getUserid());
		}
	}

	public boolean updateConversation(Contact user) {
		boolean updated = false;
		List<Contact> foundUsers = db.findAllByWhere(Contact.class, " userid = "
				+ user.getUserid());
		// Never inserts: when no row has this userid it writes nothing and returns false.
		if (foundUsers.size() > 0) {
			db.update(user, "userid = " + user.getUserid());
			updated = true;
		} else {
			updated = false;
		}
		return updated;
	}

	public void deleteConversation(Contact user) {
		db.delete(user);
	}

	public static int getRightAllUnread() {
		int notice = getCount(MsgCountKey.NOTICE);
		int comment = getCount(MsgCountKey.COMMENT);
		int conversation = getCount(MsgCountKey.CONVERSATION);

		return notice + comment + conversation;
	}

	public static int getLeftAllUnread() {
		int friends = getCount(MsgCountKey.FRIENDS);
		int nearby = getCount(MsgCountKey.NEARBY);
		int forest = getCount(MsgCountKey.FOREST);
		return friends + nearby + forest;
	}

	/**
	 * A missing key reads as 0; when rows exist, only the first one's count is used.
	 */
	public static int getCount(String key) {
		List<Msg> list = Application.getDb().findAllByWhere(Msg.class,
				"key='" + key + "'");
		int count = 0;
		PrintUtils.log(key + "shuju", String.valueOf(list.size()));
		if (list.size() > 0) {
			Msg msg = list.get(0);
			count = msg.getCount();
		}
		return count;
	}

	/**
	 * Reads the current count, then queries again to choose between update and save. For example,
	 * a key holding 2 is rewritten with 3, and a missing key is saved with 1.
	 */
	public static void addCount(String key) {
		int count = getCount(key);
		Msg msg = new Msg();
		msg.setKey(key);
		msg.setCount(count + 1);
		List<Msg> list = Application.getDb().findAllByWhere(Msg.class,
				"key='" + key + "'");
		if (list.size() > 0) {
			Application.getDb()
					.update(msg, "key='" + key + "'");
		} else {
			Application.getDb().save(msg);
		}
	}

	public void dropContact() {
		db.deleteAll(Contact.class);
	}

	/**
	 * Deletes the counter row rather than zeroing it; getCount then reads 0 for that key.
	 */
	public static void clearCount(String key) {
		Application.getDb().deleteByWhere(Msg.class, "key='" + key + "'");
	}
}
