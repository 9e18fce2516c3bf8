// Stand-in for the shop's API server: its in-memory state. Loaded from data/*.json (each file an object whose
// keys are table names with arrays of rows, or plain values); rows are Maps keyed as the app's JSON reads them.
// The data names this server's own files and pages relatively ("img/goods.png", "files/ddz.apk", "pages/x.aspx",
// the files shipped in the data folder's img/ and files/): at load each such path that starts a string, or
// follows a ',' or '>' (picture lists, <pic> tags, typed extras of activity:// links), gets the base URL.
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;

public class Store {
	private final Map<String, List<Map<String, Object>>> tables = new ConcurrentHashMap<String, List<Map<String, Object>>>();
	private final Map<String, Object> values = new ConcurrentHashMap<String, Object>();
	private final AtomicInteger ids = new AtomicInteger(10000);

	static Store load(File dir, String baseUrl) throws IOException {
		Store store = new Store();
		File[] files = dir.listFiles();
		if (files == null) {
			return store;
		}
		for (File f : files) {
			if (!f.getName().endsWith(".json")) {
				continue;
			}
			JsonObject json = resolve(JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)), baseUrl).getAsJsonObject();
			for (String key : json.keySet()) {
				if (json.get(key).isJsonArray()) {
					List<Map<String, Object>> rows = Reply.GSON.fromJson(json.get(key), new TypeToken<List<Map<String, Object>>>() {}.getType());
					store.table(key).addAll(rows);
				} else {
					store.values.put(key, Reply.GSON.fromJson(json.get(key), Object.class));
				}
			}
		}
		return store;
	}

	private static JsonElement resolve(JsonElement json, String baseUrl) {
		if (json.isJsonObject()) {
			for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
				e.setValue(resolve(e.getValue(), baseUrl));
			}
		} else if (json.isJsonArray()) {
			for (int i = 0; i < json.getAsJsonArray().size(); i++) {
				json.getAsJsonArray().set(i, resolve(json.getAsJsonArray().get(i), baseUrl));
			}
		} else if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()) {
			return new JsonPrimitive(json.getAsString().replaceAll("(^|,|>)((img|files|pages)/)", "$1" + Matcher.quoteReplacement(baseUrl) + "$2"));
		}
		return json;
	}

	public List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<Map<String, Object>>();
			tables.put(name, rows);
		}
		return rows;
	}

	public Object value(String name) {
		return values.get(name);
	}

	public void put(String name, Object value) {
		values.put(name, value);
	}

	public Map<String, Object> row(String table, String key, Object value) {
		for (Map<String, Object> row : table(table)) {
			if (same(row.get(key), value)) {
				return row;
			}
		}
		return null;
	}

	public List<Map<String, Object>> rows(String table, String key, Object value) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : table(table)) {
			if (same(row.get(key), value)) {
				found.add(row);
			}
		}
		return found;
	}

	public int nextId(String table) {
		return ids.incrementAndGet();
	}

	public static boolean same(Object a, Object b) {
		if (a instanceof Number && b instanceof Number) {
			return ((Number) a).doubleValue() == ((Number) b).doubleValue();
		}
		return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
	}

	public static int num(Object value) {
		return value instanceof Number ? ((Number) value).intValue() : value == null ? 0 : (int) Double.parseDouble(String.valueOf(value));
	}
}
