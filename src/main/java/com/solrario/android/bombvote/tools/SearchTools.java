package com.solrario.android.bombvote.tools;

/**
 * 联系人搜索
 */
public class SearchTools {

	/**
	 * True when the search text is part of the pinyin sort key (case ignored), of the nickname or
	 * of the mobile number.
	 */
	public static boolean search(String text, String sortKey, String nickname, String mobile) {
		return contains(sortKey, text.toLowerCase()) || contains(nickname, text) || contains(mobile, text);
	}

	private static boolean contains(String value, String text) {
		return value != null && value.toLowerCase().contains(text);
	}
}
