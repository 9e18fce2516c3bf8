/*
 * Converts Gson trees into plain Java collections: objects become JsonMap instances keyed by
 * member name, arrays become ArrayLists, and each primitive is stored as its string form. toMap
 * and toList recurse into each other for nested values, and JsonMap's typed getters then cast or
 * parse what was stored.
 */
package com.rentenia.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * json转化的工具类
 */
public class JsonUtil {

	public static class JsonMap<K, V> extends HashMap<K, V> {

		private static final long serialVersionUID = 1L;

		/**
		 * An absent key makes get return null, so toString throws NullPointerException.
		 */
		public String getAsString(String key) {
			return get(key).toString();
		}

		@SuppressWarnings("unchecked")
		public JsonMap<String, Object> getAsMap(String key) {
			return (JsonMap<String, Object>) get(key);
		}

		@SuppressWarnings("unchecked")
		public List<Map<String, Object>> getAsArray(String key) {
			return (List<Map<String, Object>>) get(key);
		}

		public int getAsInt(String key) {
			// Parses the stored string: a JSON number 5 was stored as "5" and gives 5, while "5.0"
			// throws NumberFormatException.
			return Integer.parseInt(getAsString(key));
		}

	}

	public static final List<Object> toList(JsonArray array) {
		if (array.size() > 0) {
			List<Object> list = new ArrayList<Object>(array.size());
			for (JsonElement el : array) {
				if (el.isJsonObject()) {
					list.add(toMap(el));
				} else if (el.isJsonArray()) {
					list.add(toList(el.getAsJsonArray()));
				} else if (el.isJsonPrimitive()) {
					// A JSON null is neither object, array nor primitive, so it is dropped from
					// the list.
					list.add(el.getAsString());
				}
			}
			return list;
		} else {
			return new ArrayList<Object>();
		}
	}

	@SuppressWarnings("unchecked")
	public static final List<Map<String, Object>> toMapList(JsonArray array) {
		List<Object> list = toList(array);
		List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>(
				list.size());
		for (Object obj : list) {
			// Each element must be a JSON object; a string or nested list fails this cast with
			// ClassCastException.
			mapList.add((Map<String, Object>) obj);
		}
		return mapList;
	}

	public static final Map<String, Object> toMap(JsonElement element) {
		Map<String, Object> map = new JsonMap<String, Object>();
		JsonObject object = element.getAsJsonObject();
		Set<Entry<String, JsonElement>> entrySet = object.entrySet();
		for (Entry<String, JsonElement> entry : entrySet) {
			String key = entry.getKey();
			JsonElement value = entry.getValue();
			if (value.isJsonArray()) {
				JsonArray array = value.getAsJsonArray();
				// An empty array adds no key at all, so callers get null rather than an empty
				// list.
				if (array.size() > 0) {
					List<Object> list = toList(array);
					if (list != null)
						map.put(key, list);
				}
			} else if (value.isJsonObject()) {
				map.put(key, toMap(value));
			} else if (value.isJsonPrimitive()) {
				map.put(key, value.getAsString());
			}
		}
		return map;
	}

}
