package com.solrario.android.bombvote.tools;

/**
 * Friend search: a query matches the pinyin sort key (case ignored), the nickname or the mobile.
 */
public class SearchTools {

	public static boolean search(String query, String sortKey, String nickname, String mobile) {
		return contains(sortKey == null ? null : sortKey.toLowerCase(), query.toLowerCase())
				|| contains(nickname, query) || contains(mobile, query);
	}

	private static boolean contains(String text, String query) {
		return text != null && text.contains(query);
	}
}
