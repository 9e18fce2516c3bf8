// Stand-in for the shop's API server: handlers of this domain (see the note at the top of ShopServer):
// paid videos (rows of "topics" with IsPay 1, VipType 1 = VIP list, 2 = video list; plays in "topicPlays", tips in
// "topicTips"), anchors and their photos, a viewer's video account ("videoAccounts": Point = plays left, VIPDays),
// follows of anchors, the game centre, and the bean tasks of the integral centre ("tasks", "userTasks"; a task's
// completion token must be the MD5 of the APK served at its AppUrl, written as the app writes it).
// Data: data/videogame.json.
package shopserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class VideoGameApi {

	static void register(ShopServer server) {
		final Store store = server.store;
		server.on("getVipTopicUserList", r -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> a : store.table("anchors")) {
				rows.add(anchorRow(store, a, 0));
			}
			return Reply.page(rows, r.num("page"), 10);
		});
		server.on("getVipTopicList", r -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : videos(store)) {
				if (Store.num(t.get("VipType")) == r.num("type")) {
					rows.add(videoRow(store, t, r.userId()));
				}
			}
			Map<String, Object> account = account(store, r.userId());
			return Reply.page(rows, r.num("page"), 10, "TopAd", store.table("vipTopAds"), "Hint", hint(account),
					"User", Reply.map("Point", Store.num(account.get("Point")), "VIPExpired", Store.num(account.get("VIPDays")) > 0 ? 0 : 1));
		});
		server.on("getVipUserTopicList", r -> {
			int me = Store.num(r.requireUser().get("userId"));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : videos(store)) {
				if (played(store, me, t)) {
					rows.add(videoRow(store, t, me));
				}
			}
			return Reply.page(rows, 1, 100, "Hint", hint(account(store, me)));
		});
		server.on("getVipTopicMyBabies", r -> {
			int me = Store.num(r.requireUser().get("userId"));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> sub : store.rows("anchorSubs", "userId", me)) {
				Map<String, Object> a = store.row("anchors", "UserId", sub.get("UserId"));
				if (a != null) {
					rows.add(anchorRow(store, a, Store.num(sub.get("Days"))));
				}
			}
			return Reply.page(rows, 1, 100);
		});
		server.on("getVipTopicInfo", r -> {
			Map<String, Object> t = video(store, r.num("videoId"));
			int me = r.userId();
			Map<String, Object> account = account(store, me);
			List<Map<String, Object>> reviews = TopicApi.reviews(store, t);
			Map<String, Object> content = Reply.map("Title", t.get("Title"), "VideoUrl", t.get("VideoUrl"), "VideoPic", t.get("Pic"),
					"TimeLen", t.get("VideoTime"), "VideoWidth", t.get("VideoWidth"), "VideoHeight", t.get("VideoHeight"),
					"Reviews", reviews.size(), "Likes", t.get("Likes"), "Sold", sold(store, t), "IsPlayed", played(store, me, t) ? 1 : 0,
					"TipUsers", tippers(store, "TopicId", t.get("TopicId")).size());
			Map<String, Object> user = anchorUser(store, Store.num(t.get("UserID")), me);
			user.put("Point", Store.num(account.get("Point")));
			user.put("VIPDays", Store.num(account.get("VIPDays")));
			List<Map<String, Object>> more = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : videos(store)) {
				if (more.size() < 4 && !Store.same(o.get("TopicId"), t.get("TopicId"))) {
					more.add(videoRow(store, o, me));
				}
			}
			List<Map<String, Object>> anchorTips = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : store.rows("topics", "UserID", t.get("UserID"))) {
				anchorTips.addAll(store.rows("topicTips", "TopicId", o.get("TopicId")));
			}
			return Reply.ok(Reply.map("Content", content, "User", user, "MoreVideos", more,
					"TipRanking1", tipRanking(store, tippers(store, "TopicId", t.get("TopicId"))), "TipRanking2", tipRanking(store, anchorTips)));
		});
		server.on("buyVipTopic", r -> {
			int me = Store.num(r.requireUser().get("userId"));
			Map<String, Object> t = video(store, r.num("contentId"));
			if (!played(store, me, t)) {
				Map<String, Object> account = account(store, me);
				if (Store.num(account.get("VIPDays")) < 1) {
					if (Store.num(account.get("Point")) < 1) {
						throw new Reply.Fail("观看次数不足，请充值");
					}
					account.put("Point", Store.num(account.get("Point")) - 1);
				}
				store.table("topicPlays").add(Reply.map("key", me + ":" + t.get("TopicId")));
			}
			return Reply.ok("购买成功");
		});
		server.on("loadUserPicList", r -> {
			Map<String, Object> a = store.row("anchors", "UserId", r.num("userId"));
			if (a == null) {
				throw new Reply.Fail("主播不存在");
			}
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : store.rows("topics", "UserID", a.get("UserId"))) {
				if (Store.num(t.get("IsPay")) == 1) {
					rows.add(videoRow(store, t, r.userId()));
				}
			}
			rows.sort(r.num("tab") == 2 ? Comparator.comparing((Map<String, Object> m) -> String.valueOf(m.get("Created"))).reversed()
					: Comparator.comparing((Map<String, Object> m) -> Store.num(m.get("Sold"))).reversed());
			return Reply.map("code", "Success", "Content", rows, "User", anchorUser(store, r.num("userId"), r.userId()),
					"Photos", a.get("Photos") == null ? new ArrayList<Object>() : a.get("Photos"));
		});
		server.on("followUser", r -> {
			int me = Store.num(r.requireUser().get("userId"));
			if (me == r.num("userId") || store.row("anchors", "UserId", r.num("userId")) == null && store.row("users", "userId", r.num("userId")) == null) {
				throw new Reply.Fail("关注失败");
			}
			if (follow(store, me, r.num("userId")) == null) {
				store.table("follows").add(Reply.map("From", me, "To", r.num("userId")));
			}
			return Reply.ok("关注成功");
		});
		server.on("unfollowUser", r -> {
			Map<String, Object> f = follow(store, Store.num(r.requireUser().get("userId")), r.num("userId"));
			if (f == null) {
				throw new Reply.Fail("尚未关注");
			}
			store.table("follows").remove(f);
			return Reply.ok("取消关注成功");
		});
		server.on("getSexGame", r -> {
			List<Map<String, Object>> sections = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> cat : store.table("gameCats")) {
				List<Map<String, Object>> games = store.rows("games", "CatId", cat.get("Id"));
				sections.add(Reply.map("Id", cat.get("Id"), "Title", cat.get("Title"), "Items", games.subList(0, Math.min(3, games.size()))));
			}
			return Reply.map("code", "Success", "AD", store.table("gameAds"), "Items", sections);
		});
		server.on("getSexGameList", r -> {
			if (store.row("gameCats", "Id", r.num("gameId")) == null) {
				throw new Reply.Fail("分类不存在");
			}
			return Reply.ok("", "Content", store.rows("games", "CatId", r.num("gameId")));
		});
		server.on("getJiFenQiangIndex", r -> {
			Map<String, Object> user = r.requireUser();
			int me = Store.num(user.get("userId"));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			if (r.num("listType") == 1) {
				for (Map<String, Object> task : store.table("tasks")) {
					Map<String, Object> mine = userTask(store, me, task.get("TaskId"));
					rows.add(taskRow(task, mine));
				}
			} else {
				for (Map<String, Object> mine : store.rows("userTasks", "userId", me)) {
					rows.add(taskRow(store.row("tasks", "TaskId", mine.get("TaskId")), mine));
				}
			}
			int pages = Math.max(1, (rows.size() + 9) / 10);
			return Reply.page(rows, r.num("listType") == 1 ? (Math.max(r.num("page"), 1) - 1) % pages + 1 : 1, r.num("listType") == 1 ? 10 : 100,
					"Channels", store.table("taskChannels"),
					"User", Reply.map("Beans", Store.num(user.get("Beans"))));
		});
		server.on("takeTask", r -> {
			int me = Store.num(r.requireUser().get("userId"));
			Map<String, Object> task = store.row("tasks", "TaskId", r.num("taskId"));
			if (task == null) {
				throw new Reply.Fail("任务不存在");
			}
			Map<String, Object> mine = userTask(store, me, task.get("TaskId"));
			if (mine == null) {
				mine = Reply.map("UserTaskId", store.nextId("userTasks"), "userId", me, "TaskId", task.get("TaskId"), "Status", 0);
				store.table("userTasks").add(mine);
			} else if (Store.num(mine.get("Status")) == 1) {
				throw new Reply.Fail("该任务已完成");
			}
			return Reply.ok("", "Task", Reply.map("UserTaskId", mine.get("UserTaskId")));
		});
		server.on("completeTask", r -> {
			Map<String, Object> user = r.requireUser();
			Map<String, Object> mine = store.row("userTasks", "UserTaskId", r.num("userTaskId"));
			if (mine == null || !Store.same(mine.get("userId"), user.get("userId"))) {
				throw new Reply.Fail("任务不存在");
			}
			if (Store.num(mine.get("Status")) == 1) {
				throw new Reply.Fail("奖励已领取");
			}
			Map<String, Object> task = store.row("tasks", "TaskId", mine.get("TaskId"));
			byte[] apk = server.servedFile(String.valueOf(task.get("AppUrl")));
			if (apk == null || !ShopServer.apkToken(apk).equals(r.str("token"))) {
				throw new Reply.Fail("安装校验失败");
			}
			int beans = Store.num(task.get("Beans"));
			mine.put("Status", 1);
			user.put("Beans", Store.num(user.get("Beans")) + beans);
			return Reply.ok("", "Task", Reply.map("Bouns", beans));
		});
	}

	private static List<Map<String, Object>> videos(Store store) {
		return store.rows("topics", "IsPay", 1);
	}

	private static Map<String, Object> video(Store store, int topicId) throws Reply.Fail {
		Map<String, Object> t = store.row("topics", "TopicId", topicId);
		if (t == null || Store.num(t.get("IsPay")) != 1) {
			throw new Reply.Fail("视频不存在");
		}
		return t;
	}

	private static boolean played(Store store, int userId, Map<String, Object> t) {
		return userId > 0 && (Store.same(t.get("UserID"), userId) || store.row("topicPlays", "key", userId + ":" + t.get("TopicId")) != null);
	}

	private static int sold(Store store, Map<String, Object> t) {
		int n = 0;
		for (Map<String, Object> play : store.table("topicPlays")) {
			n += String.valueOf(play.get("key")).endsWith(":" + t.get("TopicId")) ? 1 : 0;
		}
		return n;
	}

	private static Map<String, Object> account(Store store, int userId) {
		Map<String, Object> account = store.row("videoAccounts", "userId", userId);
		if (account == null) {
			account = Reply.map("userId", userId, "Point", 0, "VIPDays", 0);
			if (userId > 0) {
				store.table("videoAccounts").add(account);
			}
		}
		return account;
	}

	private static String hint(Map<String, Object> account) {
		if (Store.num(account.get("VIPDays")) > 0) {
			return "会员剩余<font color=\"#ed5085\">" + Store.num(account.get("VIPDays")) + "</font>天";
		}
		return "剩余观看<font color=\"#ed5085\">" + Store.num(account.get("Point")) + "</font>次";
	}

	private static Map<String, Object> videoRow(Store store, Map<String, Object> t, int userId) {
		Map<String, Object> a = store.row("anchors", "UserId", t.get("UserID"));
		return Reply.map("TopicId", t.get("TopicId"), "Title", t.get("Title"), "Pic", t.get("Pic"), "NickName", a == null ? "" : a.get("Nick"),
				"IsNew", Store.num(t.get("IsNew")), "IsPlayed", played(store, userId, t) ? 1 : 0, "Sold", sold(store, t),
				"Reviews", TopicApi.reviews(store, t).size(), "Created", t.get("Created"));
	}

	private static Map<String, Object> anchorRow(Store store, Map<String, Object> a, int days) {
		int likes = 0, reviews = 0, plays = 0, videos = 0;
		for (Map<String, Object> t : store.rows("topics", "UserID", a.get("UserId"))) {
			if (Store.num(t.get("IsPay")) == 1) {
				videos++;
				likes += Store.num(t.get("Likes"));
				reviews += TopicApi.reviews(store, t).size();
				plays += sold(store, t);
			}
		}
		return Reply.map("UserId", a.get("UserId"), "Nick", a.get("Nick"), "Avatar", a.get("Avatar"), "Cover", a.get("Cover"),
				"Messages", store.rows("messages", "To", a.get("UserId")).size(), "Likes", likes, "Reviews", reviews, "Intro", a.get("Intro"),
				"Age", a.get("Age"), "Videos", videos, "VideoPlays", plays, "Fans", store.rows("follows", "To", a.get("UserId")).size(),
				"Days", days, "Occupation", a.get("Occupation"), "Online", a.get("Online"));
	}

	private static Map<String, Object> anchorUser(Store store, int anchorId, int me) {
		Map<String, Object> a = store.row("anchors", "UserId", anchorId);
		if (a == null) {
			Map<String, Object> u = store.row("users", "userId", anchorId);
			a = Reply.map("UserId", anchorId, "Nick", u == null ? "" : u.get("nickname"), "Avatar", u == null ? "" : u.get("headimgurl"));
		}
		Map<String, Object> row = anchorRow(store, a, 0);
		int gifts = 0;
		for (Map<String, Object> t : store.rows("topics", "UserID", anchorId)) {
			gifts += store.rows("topicTips", "TopicId", t.get("TopicId")).size();
		}
		return Reply.map("UserId", anchorId, "UserName", row.get("Nick"), "HeadImgURL", row.get("Avatar"), "Videos", row.get("Videos"),
				"VoiceUrl", a.get("VoiceUrl") == null ? "" : a.get("VoiceUrl"), "Watchs", row.get("VideoPlays"), "Introduction", row.get("Intro"),
				"Age", Store.num(a.get("Age")), "Occupation", row.get("Occupation"), "Followed", follow(store, me, anchorId) == null ? 0 : 1,
				"Fans", row.get("Fans"), "IsMyGirl", userSub(store, me, anchorId) ? 1 : 0, "Online", row.get("Online"), "Gifts", gifts);
	}

	private static boolean userSub(Store store, int me, int anchorId) {
		for (Map<String, Object> sub : store.rows("anchorSubs", "userId", me)) {
			if (Store.same(sub.get("UserId"), anchorId)) {
				return true;
			}
		}
		return false;
	}

	private static Map<String, Object> follow(Store store, int from, int to) {
		for (Map<String, Object> f : store.rows("follows", "From", from)) {
			if (Store.same(f.get("To"), to)) {
				return f;
			}
		}
		return null;
	}

	private static List<Map<String, Object>> tippers(Store store, String key, Object value) {
		return store.rows("topicTips", key, value);
	}

	private static List<Map<String, Object>> tipRanking(Store store, List<Map<String, Object>> tips) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		List<Object> seen = new ArrayList<Object>();
		tips = new ArrayList<Map<String, Object>>(tips);
		tips.sort(Comparator.comparing((Map<String, Object> m) -> ((Number) m.get("Amount")).doubleValue()).reversed());
		for (Map<String, Object> tip : tips) {
			int id = Store.num(tip.get("UserId"));
			if (!seen.contains(id)) {
				seen.add(id);
				Map<String, Object> u = store.row("users", "userId", id);
				rows.add(Reply.map("UserId", id, "Avatar", u == null ? "" : u.get("headimgurl")));
			}
		}
		return rows;
	}

	private static Map<String, Object> userTask(Store store, int userId, Object taskId) {
		for (Map<String, Object> mine : store.rows("userTasks", "userId", userId)) {
			if (Store.same(mine.get("TaskId"), taskId)) {
				return mine;
			}
		}
		return null;
	}

	private static Map<String, Object> taskRow(Map<String, Object> task, Map<String, Object> mine) {
		Map<String, Object> row = Reply.map("TaskId", task.get("TaskId"), "Name", task.get("Name"), "Desc", task.get("Desc"), "Pic", task.get("Pic"),
				"PacketName", task.get("PacketName"), "AppUrl", task.get("AppUrl"), "Required", task.get("Required"), "Beans", task.get("Beans"));
		row.put("UserTaskId", mine == null ? 0 : mine.get("UserTaskId"));
		row.put("Status", mine == null ? 0 : Store.num(mine.get("Status")));
		return row;
	}
}
