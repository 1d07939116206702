/*
 * Static data access for badge definitions and per-user badge records, backed by the shared
 * FinalDb from Application. Badge lookups drop rows whose name or intro is empty, so
 * getBadgesByUserId, which resolves each MyBadge code through getBadgeByCode, returns only
 * complete badges. The MyBadge queries return rows as stored. Each save method looks the row up
 * first, then updates it or inserts it.
 */
package com.solrario.android.bombvote.db;

import android.content.Context;
import android.text.TextUtils;

import com.solrario.android.bombvote.bo.entity.Badge;
import com.solrario.android.bombvote.bo.entity.MyBadge;
import com.solrario.android.common.Application;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class BadgeDAO {

	/**
	 * Both fields are read once, when the class is first loaded, so Application must already hold
	 * its database and context by then.
	 */
	private static FinalDb db = Application.getDb();
	private static Context ctx = Application.getContext();

	public static List<Badge> getAllBadge() {
		List<Badge> list = db.findAll(Badge.class);
		// Removes rows in place while walking by index: after remove(i), the i-- makes the next
		// pass re-check the element that shifted into slot i. For example, with rows [ok, empty,
		// empty, ok] both empty rows are dropped.
		for (int i = 0; i < list.size(); i++) {
			if (TextUtils.isEmpty(list.get(i).getBadge_name())
					|| TextUtils.isEmpty(list.get(i).getIntro())) {
				list.remove(i);
				i--;
			}
		}
		return list;
	}

	public static Badge getBadgeByCode(String code) {
		Badge badge = null;
		List<Badge> list = db.findAllByWhere(Badge.class, "code=\"" + code
				+ "\"");
		// Only the first matching row is examined; if it lacks a name or intro the result is null,
		// whatever later rows hold.
		if (list.size() > 0) {
			Badge b = list.get(0);
			if (!TextUtils.isEmpty(b.getBadge_name())
					&& !TextUtils.isEmpty(b.getIntro())) {
				badge = list.get(0);
			}
		}
		return badge;
	}

	public static List<Badge> getBadgesByUserId(int userid) {
		List<MyBadge> list = db.findAllByWhere(MyBadge.class, "userid ="
				+ userid);
		List<Badge> badgeList = new ArrayList<Badge>();
		for (MyBadge mb : list) {
			Badge badge = getBadgeByCode(mb.getCode());
			if (badge != null) {
				badgeList.add(badge);
			}
		}
		return badgeList;
	}

	public static void saveOrUpdateBadge(Badge badge) {
		String where = "code=\"" + badge.getCode() + "\"";
		// Any stored row with this code is updated, even one with an empty name or intro.
		if (db.findAllByWhere(Badge.class, where).size() > 0) {
			db.update(badge, where);
		} else {
			db.save(badge);
		}
	}

	public static List<MyBadge> getMyBadges(String userid) {
		List<MyBadge> list = db.findAllByWhere(MyBadge.class, "userid=\""
				+ userid + "\"");
		if (list.size() == 0) {
			return new ArrayList<MyBadge>();
		}
		return list;
	}

	public static MyBadge getMyBadge(MyBadge mb) {
		List<MyBadge> list = db.findAllByWhere(
				MyBadge.class,
				"userid=\"" + mb.getUserid() + "\"and code=\"" + mb.getCode()
						+ "\"");
		if (list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}

	public static MyBadge getMyBadge(String userid, String code) {
		List<MyBadge> list = db.findAllByWhere(MyBadge.class, "userid=\""
				+ userid + "\"and code=\"" + code + "\"");
		if (list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}

	public static void saveOrUpdateMyBadge(MyBadge mb) {
		if (getMyBadge(mb) != null) {
			db.update(mb);
		} else {
			db.save(mb);
		}
	}

}
