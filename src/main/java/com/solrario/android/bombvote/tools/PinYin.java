package com.solrario.android.bombvote.tools;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音
 */
public class PinYin {

	private static Transliterator transliterator;

	/**
	 * Returns the text in lower-case pinyin without tones or spaces ("张三" gives "zhangsan"); Latin
	 * letters and digits are kept. Null gives "".
	 */
	public static String getPinYin(String text) {
		if (text == null) {
			return "";
		}
		if (transliterator == null) {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
		}
		return transliterator.transliterate(text).replaceAll("\\s", "");
	}
}
