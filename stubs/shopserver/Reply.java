// Stand-in for the shop's API server: the reply envelope the app's callbacks read (code "Success" / "Fail", msg,
// paged lists with Content, RowTotal, PageTotal, PageSize, CurrentPage, Extras).
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Reply {
	public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

	public static class Fail extends Exception {
		final Map<String, Object> reply;

		public Fail(String msg, Object... extra) {
			super(msg);
			reply = map("code", "Fail", "msg", msg);
			reply.putAll(map(extra));
		}
	}

	public static Map<String, Object> map(Object... keyValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	public static Map<String, Object> ok(Object msg, Object... extra) {
		Map<String, Object> reply = map("code", "Success", "msg", msg);
		reply.putAll(map(extra));
		return reply;
	}

	public static Map<String, Object> page(List<?> all, int page, int pageSize, Object... extra) {
		page = Math.max(page, 1);
		pageSize = pageSize > 0 ? pageSize : 10;
		int from = Math.min((page - 1) * pageSize, all.size());
		Map<String, Object> reply = map("code", "Success", "msg", "", "Content", new ArrayList<Object>(all.subList(from, Math.min(from + pageSize, all.size()))),
				"RowTotal", all.size(), "PageTotal", (all.size() + pageSize - 1) / pageSize, "PageSize", pageSize, "CurrentPage", page, "Extras", "");
		reply.putAll(map(extra));
		return reply;
	}
}
