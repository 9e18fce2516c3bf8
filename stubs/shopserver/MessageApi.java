// Stand-in for the shop's API server: notices, private messages and chats, follows/fans and home pages.
// Data: data/message.json (notices, messages, follows). A message row: MsgId, From, To, Msg, PicUrl, AudioUrl,
// AudioLength, Timeout (1 = burn after reading, sent as Paid), Time, Read, Deleted (list of user ids that deleted it),
// and where it has them VideoUrl, VideoPicUrl, VideoLength, IsAutoReply, IsDestroy, Locked with UnlockFee (the price
// topicPayMsg charges; a locked message is open to a user whose order for it is paid, sent then as PaySuccess 1).
// A chat is with "my baby" (IsMyBaby) when "anchorSubs" has the pair. A user row's photoLocked and lastActiveTime
// are sent on the home page.
package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageApi {

	static void register(final ShopServer server) {
		final Store store = server.store;
		server.on("hasNewMessage", r -> {
			int me = r.userId();
			int notices = 0;
			for (Map<String, Object> n : store.rows("notices", "UserId", me)) {
				notices += Store.num(n.get("IsRead")) == 0 ? 1 : 0;
			}
			int messages = 0;
			for (Map<String, Object> m : store.rows("messages", "To", me)) {
				messages += Store.num(m.get("Read")) == 0 && !deleted(m, me) ? 1 : 0;
			}
			return Reply.ok(Reply.map("Notify", notices, "Message", messages));
		});
		server.on("getNotifyList", r -> {
			List<Map<String, Object>> list = store.rows("notices", "UserId", r.requireUser().get("userId"));
			Collections.reverse(list);
			return Reply.page(list, r.num("page"), 10);
		});
		server.on("setNotifyRead", r -> {
			Map<String, Object> n = store.row("notices", "NotifyId", r.num("notifyId"));
			if (n == null || !Store.same(n.get("UserId"), r.requireUser().get("userId"))) {
				throw new Reply.Fail("通知不存在");
			}
			n.put("IsRead", 1);
			return Reply.ok("");
		});
		server.on("delNotify", r -> {
			Object me = r.requireUser().get("userId");
			for (String id : ids(r.str("ids"))) {
				Map<String, Object> n = store.row("notices", "NotifyId", Integer.parseInt(id));
				if (n != null && Store.same(n.get("UserId"), me)) {
					store.table("notices").remove(n);
				}
			}
			return Reply.ok("删除成功");
		});
		server.on("getLastMessageList", r -> {
			int me = Store.num(r.requireUser().get("userId"));
			Map<Integer, Map<String, Object>> last = new LinkedHashMap<Integer, Map<String, Object>>();
			for (Map<String, Object> m : store.table("messages")) {
				int other = Store.num(m.get("From")) == me ? Store.num(m.get("To")) : Store.num(m.get("From"));
				if ((Store.num(m.get("From")) == me || Store.num(m.get("To")) == me) && !deleted(m, me)) {
					last.remove(other);
					last.put(other, m);
				}
			}
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map.Entry<Integer, Map<String, Object>> e : last.entrySet()) {
				Map<String, Object> u = store.row("users", "userId", e.getKey());
				Map<String, Object> m = e.getValue();
				boolean unread = Store.num(m.get("To")) == me && Store.num(m.get("Read")) == 0;
				list.add(0, Reply.map("UserId", e.getKey(), "Nick", u == null ? "" : u.get("nickname"), "Avatar", u == null ? "" : u.get("headimgurl"),
						"Gender", u == null ? 0 : u.get("sex"), "Content", summary(m), "Time", m.get("Time"), "ReadStatus", unread ? 0 : 1));
			}
			return Reply.page(list, r.num("page"), 10);
		});
		server.on("delMessage", r -> {
			int me = Store.num(r.requireUser().get("userId"));
			List<String> others = ids(r.str("ids"));
			for (Map<String, Object> m : store.table("messages")) {
				if (Store.num(m.get("From")) == me && others.contains("" + Store.num(m.get("To")))
						|| Store.num(m.get("To")) == me && others.contains("" + Store.num(m.get("From")))) {
					deletedBy(m).add(me);
				}
			}
			return Reply.ok("删除成功");
		});
		server.on("getDialog", r -> {
			int me = Store.num(r.requireUser().get("userId"));
			int other = r.num("otherUserId");
			Map<String, Object> meRow = r.user();
			Map<String, Object> otherRow = store.row("users", "userId", other);
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> m : store.table("messages")) {
				boolean mine = Store.num(m.get("From")) == me && Store.num(m.get("To")) == other;
				boolean theirs = Store.num(m.get("From")) == other && Store.num(m.get("To")) == me;
				if ((mine || theirs) && !deleted(m, me) && Store.num(m.get("Destroyed")) == 0) {
					if (theirs) {
						m.put("Read", 1);
					}
					Map<String, Object> row = mine ? meRow : otherRow;
					boolean bought = bought(store, me, m);
					all.add(0, Reply.map("Pos", mine ? 2 : 1, "MsgId", m.get("MsgId"), "Avatar", row == null ? "" : row.get("headimgurl"),
							"Msg", m.get("Msg"), "Time", m.get("Time"), "PicUrl", m.get("PicUrl"), "AudioUrl", m.get("AudioUrl"),
							"AudioLength", m.get("AudioLength"), "Locked", bought ? 0 : Store.num(m.get("Locked")), "IsAutoReply", Store.num(m.get("IsAutoReply")),
							"Paid", m.get("Timeout"), "UnlockFee", m.get("UnlockFee") == null ? 0 : m.get("UnlockFee"), "VideoUrl", UserApi.str(m.get("VideoUrl")),
							"VideoPicUrl", UserApi.str(m.get("VideoPicUrl")), "VideoLength", Store.num(m.get("VideoLength")), "IsDestroy", Store.num(m.get("IsDestroy")),
							"PaySuccess", bought ? 1 : 0));
				}
			}
			Map<String, Object> page = Reply.page(all, r.num("page"), 20);
			List<?> content = new ArrayList<Object>((List<?>) page.remove("Content"));
			Collections.reverse(content);
			page.put("Context", content);
			page.put("IsBaby", otherRow == null ? 0 : Store.num(otherRow.get("isBady")));
			page.put("IsMyBaby", store.rows("anchorSubs", "userId", me).stream().anyMatch(sub -> Store.same(sub.get("UserId"), other)) ? 1 : 0);
			return page;
		});
		server.on("sendMessage", r -> {
			int me = Store.num(r.requireUser().get("userId"));
			if (store.row("users", "userId", r.num("otherUserId")) == null) {
				throw new Reply.Fail("用户不存在");
			}
			if (r.str("text").isEmpty() && r.str("imgUrl").isEmpty() && r.str("audioUrl").isEmpty()) {
				throw new Reply.Fail("请输入私信内容");
			}
			int id = store.nextId("messages");
			store.table("messages").add(Reply.map("MsgId", id, "From", me, "To", r.num("otherUserId"), "Msg", r.str("text"), "PicUrl", r.str("imgUrl"),
					"AudioUrl", r.str("audioUrl"), "AudioLength", r.num("audioLength"), "Timeout", r.num("timeout"),
					"Time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "Read", 0));
			return Reply.ok("" + id);
		});
		server.on("destroyMessage", r -> {
			Map<String, Object> m = store.row("messages", "MsgId", r.num("messageId"));
			if (m == null || !Store.same(m.get("To"), r.requireUser().get("userId")) || Store.num(m.get("Timeout")) == 0) {
				throw new Reply.Fail("消息不存在");
			}
			m.put("Destroyed", 1);
			return Reply.ok("");
		});
		server.on("uploadAudio", r -> Reply.map("fileurl", server.saveFile(r.str("fileName"), r.file())));
		server.on("addFriend", r -> {
			int me = Store.num(r.requireUser().get("userId"));
			if (me == r.num("userId") || store.row("users", "userId", r.num("userId")) == null) {
				throw new Reply.Fail("关注失败");
			}
			if (follow(store, me, r.num("userId")) == null) {
				store.table("follows").add(Reply.map("From", me, "To", r.num("userId")));
			}
			return Reply.ok("关注成功");
		});
		server.on("removeFriend", r -> {
			Map<String, Object> f = follow(store, Store.num(r.requireUser().get("userId")), r.num("userId"));
			if (f == null) {
				throw new Reply.Fail("未关注");
			}
			store.table("follows").remove(f);
			return Reply.ok("取消关注成功");
		});
		server.on("getFollowing", r -> Reply.page(people(store, r.userId(), r.num("userId"), "From", "To"), r.num("page"), 10));
		server.on("getFans", r -> Reply.page(people(store, r.userId(), r.num("userId"), "To", "From"), r.num("page"), 10));
		server.on("getPersonalHomePageV2", r -> {
			Map<String, Object> u = store.row("users", "userId", r.num("userId"));
			if (u == null) {
				throw new Reply.Fail("用户不存在");
			}
			int id = Store.num(u.get("userId"));
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : store.rows("topics", "UserID", id)) {
				items.add(Reply.map("TopicId", t.get("TopicId"), "Title", t.get("Title"), "Pic", TopicApi.first(t),
						"Like", Store.num(t.get("Likes")), "Reviews", store.rows("topicReviews", "TopicId", t.get("TopicId")).size(), "Created", t.get("Created"),
						"IsVideo", Store.num(t.get("IsVideo")), "IsPay", 0, "State", 1));
			}
			List<String> urls = new ArrayList<String>();
			for (Map<String, Object> p : UserApi.photos(u)) {
				urls.add(String.valueOf(p.get("Url")));
			}
			Map<String, Object> level = UserApi.level(store, u);
			Map<String, Object> content = Reply.map("PhotoLocked", Store.num(u.get("photoLocked")), "Followed", follow(store, r.userId(), id) == null ? 0 : 1, "UserId", id,
					"Nick", u.get("nickname"), "Gender", u.get("sex"), "Avatar", u.get("headimgurl"), "VIP", u.get("isVip"), "Location", u.get("location"),
					"Backgroup", u.get("Backgroup") == null ? "" : u.get("Backgroup"), "LastActiveTime", UserApi.str(u.get("lastActiveTime")), "Photos", urls, "Photos2", urls,
					"Lvl", level.get("Lvl"), "LvlName", level.get("LvlName"), "Topics", Reply.map("Num", items.size(), "Items", items),
					"Following", Reply.map("Num", store.rows("follows", "From", id).size()), "Fans", Reply.map("Num", store.rows("follows", "To", id).size()));
			return Reply.ok("", "Content", Reply.GSON.toJson(content));
		});
	}

	/**
	 * Whether user me has paid for message m: an order of topicPayMsg whose PayState has left 1 (to pay). Only the
	 * payment gateway's notice would mark it paid, and this stand-in gets none, so an order alone opens nothing.
	 */
	static boolean bought(Store store, int me, Map<String, Object> m) {
		for (Map<String, Object> order : store.rows("payOrders", "Subject", "购买消息" + m.get("MsgId"))) {
			if (Store.num(order.get("userId")) == me && Store.num(order.get("PayState")) != 1) {
				return true;
			}
		}
		return false;
	}

	static Map<String, Object> follow(Store store, int from, int to) {
		for (Map<String, Object> f : store.rows("follows", "From", from)) {
			if (Store.num(f.get("To")) == to) {
				return f;
			}
		}
		return null;
	}

	/** The users that userId follows (key From, other To) or that follow userId, as viewer sees them. */
	static List<Map<String, Object>> people(Store store, int viewer, int userId, String key, String other) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> f : store.rows("follows", key, userId)) {
			Map<String, Object> u = store.row("users", "userId", f.get(other));
			if (u == null) {
				continue;
			}
			int id = Store.num(u.get("userId"));
			int following = follow(store, viewer, id) != null ? 1 : 0;
			int followMe = follow(store, id, viewer) != null ? 1 : 0;
			list.add(Reply.map("UserId", id, "Nick", u.get("nickname"), "Avatar", u.get("headimgurl"), "Gender", u.get("sex"),
					"Topics", store.rows("topics", "UserID", id).size(), "Fans", store.rows("follows", "To", id).size(),
					"Following", following, "FollowMe", followMe, "Each", following + followMe, "IsBaby", Store.num(u.get("isBady"))));
		}
		return list;
	}

	static String summary(Map<String, Object> m) {
		return !String.valueOf(m.get("PicUrl")).isEmpty() ? "[图片]" : !String.valueOf(m.get("AudioUrl")).isEmpty() ? "[语音]" : String.valueOf(m.get("Msg"));
	}

	static List<String> ids(String ids) {
		List<String> list = new ArrayList<String>();
		for (String id : ids.split(",")) {
			if (id.trim().matches("\\d+")) {
				list.add(id.trim());
			}
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	static List<Object> deletedBy(Map<String, Object> m) {
		if (!(m.get("Deleted") instanceof List)) {
			m.put("Deleted", new ArrayList<Object>());
		}
		return (List<Object>) m.get("Deleted");
	}

	static boolean deleted(Map<String, Object> m, int me) {
		for (Object id : deletedBy(m)) {
			if (Store.num(id) == me) {
				return true;
			}
		}
		return false;
	}
}
