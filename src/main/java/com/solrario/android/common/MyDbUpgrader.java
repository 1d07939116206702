package com.solrario.android.common;

import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.FinalDb;

/**
 * On a new database version the tables of the older entities are dropped; FinalDb makes them again
 * from the current fields when they are next used, and the badges are fetched again.
 */
public class MyDbUpgrader implements FinalDb.DbUpdateListener {

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (String table : new String[]{"Badge", "MyBadge", "Contact", "Msg"}) {
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
	}
}
