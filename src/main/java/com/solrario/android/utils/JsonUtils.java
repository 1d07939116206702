package com.solrario.android.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * json解析
 */
public class JsonUtils {

	private static final Gson gson = new Gson();

	/**
	 * 解析为对象，无法解析时返回null
	 */
	public static <T> T getObj(String json, Class<T> clazz) {
		try {
			return gson.fromJson(json, clazz);
		} catch (JsonParseException e) {
			return null;
		}
	}

	public static String toString(Object object) {
		return gson.toJson(object);
	}
}
