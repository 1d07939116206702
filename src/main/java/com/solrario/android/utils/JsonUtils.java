package com.solrario.android.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON text to and from beans and string maps. A String field or map value takes any JSON value:
 * numbers and booleans as their text, a nested object or array as its JSON text.
 */
public class JsonUtils {
	private static final Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new TypeAdapter<String>() {
		@Override
		public void write(JsonWriter out, String value) throws IOException {
			out.value(value);
		}

		@Override
		public String read(JsonReader in) throws IOException {
			if (in.peek() == JsonToken.NULL) {
				in.nextNull();
				return null;
			}
			JsonElement element = JsonParser.parseReader(in);
			return element.isJsonPrimitive() ? element.getAsString() : element.toString();
		}
	}).create();

	/** null when the text is empty or not such an object. */
	public static <T> T getObj(String json, Class<T> clazz) {
		return parse(json, clazz);
	}

	/** An empty list when the text is empty or not such an array. */
	public static <T> List<T> getListObj(String json, Class<T> clazz) {
		List<T> list = parse(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
		return list == null ? new ArrayList<T>() : list;
	}

	/** The top-level fields of an object; null when the text is empty or not an object. */
	public static Map<String, String> getMapStr(String json) {
		return parse(json, new TypeToken<HashMap<String, String>>() {}.getType());
	}

	/** An empty list when the text is empty or not an array of objects. */
	public static List<Map<String, String>> getListMapStr(String json) {
		List<Map<String, String>> list = parse(json, new TypeToken<ArrayList<HashMap<String, String>>>() {}.getType());
		return list == null ? new ArrayList<Map<String, String>>() : list;
	}

	public static String toString(Object object) {
		return gson.toJson(object);
	}

	private static <T> T parse(String json, Type type) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return gson.fromJson(json, type);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
