// Stand-in for the shop's API server: handlers of this domain (see the note at the top of ShopServer):
// topic columns and lists, topic detail, reviews and replies, likes, posting, reports, shares, tip rankings,
// recommended videos and the floating flash-sale banner. Data: data/topics.json. Its plain rules:
// - a topic's detail sends the top items ("topicTopItems") and the ads of "topicAds" by Slot (AD1, AD2, and for a
//   video topic VideoAD1, VideoAD2); its author's and others' topics are paged by pageIndex, 5 to a page;
// - a category list's task ("topicListTasks": CatId, Bouns) is due once a day for each signed-in user: the list
//   then sends Task {Bouns} and the user gets that many beans;
// - "reviewRules": a user's review or reply within verifySeconds of their last one needs the picture code kept for
//   the client (sent as replyContent / verifyCode; else Fail with IsVerify 1), and every winnerEvery-th review of a
//   topic wins (IsWinner 1).
package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TopicApi {

	static void register(ShopServer server) {
		final Store store = server.store;
		server.on("getRecommendColumnV3", r -> Reply.ok("", "TopHot", store.table("topicHot"), "MiddleHot", store.table("topicMiddleHot"),
				"Content", store.table("topicCats"), "Menus", store.table("topicMenus")));
		server.on("getTopicList", r -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : store.rows("topics", "CatId", r.num("categoryId"))) {
				if (r.num("sortType") != 3 || Store.num(t.get("IsBest")) == 1) {
					rows.add(listRow(store, t));
				}
			}
			String key = r.num("sortType") == 1 ? "LastReviewTime" : "Created";
			rows.sort(Comparator.comparing((Map<String, Object> t) -> String.valueOf(t.get(key))).reversed());
			Map<String, Object> reply = Reply.page(rows, r.num("page"), r.num("pageSize"), "CheckCode", checkCode(store, r.num("categoryId")));
			Map<String, Object> task = store.row("topicListTasks", "CatId", r.num("categoryId"));
			Map<String, Object> user = r.user();
			String done = (user == null ? "" : user.get("userId")) + ":" + r.num("categoryId") + ":" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			if (task != null && user != null && store.row("topicListTasksDone", "key", done) == null) {
				store.table("topicListTasksDone").add(Reply.map("key", done));
				user.put("Beans", Store.num(user.get("Beans")) + Store.num(task.get("Bouns")));
				reply.put("Task", Reply.map("Bouns", task.get("Bouns")));
			}
			return reply;
		});
		server.on("getNewTopicInfo", r -> {
			int since = r.str("checkCode").matches("\\d+") ? Integer.parseInt(r.str("checkCode")) : Integer.MAX_VALUE;
			int count = 0;
			for (Map<String, Object> t : store.rows("topics", "CatId", r.num("categoryId"))) {
				count += Store.num(t.get("TopicId")) > since ? 1 : 0;
			}
			if (count == 0) {
				throw new Reply.Fail("");
			}
			return Reply.ok("有" + count + "条新话题，点击刷新");
		});
		server.on("getTopicVideoList", r -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : store.rows("topics", "CatId", r.num("categoryId"))) {
				rows.add(Reply.map("TopicId", t.get("TopicId"), "IsHot", t.get("IsHot"), "IsTop", t.get("IsTop"), "Pic", t.get("Pic"),
						"Title", t.get("Title"), "Reviews", reviews(store, t).size(), "Created", t.get("Created")));
			}
			rows.sort(Comparator.comparing((Map<String, Object> t) -> String.valueOf(t.get("Created"))).reversed());
			return Reply.page(rows, r.num("page"), r.num("pageSize"), "CheckCode", checkCode(store, r.num("categoryId")),
					"HotVideo", store.table("hotVideo"));
		});
		server.on("getTopicInfo", r -> {
			Map<String, Object> t = topic(store, r.num("topicId"));
			t.put("Views", Store.num(t.get("Views")) + 1);
			Map<String, Object> author = store.row("users", "userId", t.get("UserID"));
			Map<String, Object> cat = store.row("topicCats", "CatId", t.get("CatId"));
			Map<String, Object> msg = new LinkedHashMap<String, Object>(t);
			msg.putAll(userFields(store, author));
			msg.put("Reviews", reviews(store, t).size());
			msg.put("CatName", cat == null ? "" : cat.get("Title"));
			msg.put("ItemsList", store.rows("topicGoods", "TopicId", t.get("TopicId")));
			List<Map<String, Object>> own = new ArrayList<Map<String, Object>>(), other = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : store.table("topics")) {
				if (!Store.same(o.get("TopicId"), t.get("TopicId"))) {
					(Store.same(o.get("UserID"), t.get("UserID")) ? own : other).add(Reply.map("TopicId", o.get("TopicId"), "IsVideo", o.get("IsVideo"),
							"Title", o.get("Title"), "Created", o.get("Created"), "Likes", o.get("Likes"), "Reviews", reviews(store, o).size(), "Pic", first(o)));
				}
			}
			msg.put("UserTopics", Reply.page(own, r.num("pageIndex"), 5).get("Content"));
			msg.put("UserTopics2", Reply.page(other, r.num("pageIndex"), 5).get("Content"));
			msg.put("TopItemsList", store.table("topicTopItems"));
			msg.put("AD1", store.rows("topicAds", "Slot", "AD1"));
			msg.put("AD2", store.rows("topicAds", "Slot", "AD2"));
			if (Store.num(t.get("IsVideo")) == 1) {
				msg.put("VideoAD1", store.rows("topicAds", "Slot", "VideoAD1"));
				msg.put("VideoAD2", store.rows("topicAds", "Slot", "VideoAD2"));
				Map<String, Object> user = r.user();
				int required = Store.num(t.get("PlayRequiredBeans"));
				msg.put("Beans", user == null ? 0 : Store.num(user.get("Beans")));
				msg.put("IsPlayed", required == 0 || user != null && store.row("topicPlays", "key", user.get("userId") + ":" + t.get("TopicId")) != null ? 1 : 0);
				List<Object> attachs = new ArrayList<Object>();
				attachs.add(Reply.map("AttachType", "Image", "URL", t.get("Pic"), "VideoTime", ""));
				attachs.add(Reply.map("AttachType", "Video", "URL", t.get("VideoUrl"), "VideoTime", t.get("VideoTime")));
				msg.put("Attachs", attachs);
			}
			return Reply.map("code", "Success", "msg", msg);
		});
		server.on("getTopicReviewsList", r -> {
			Map<String, Object> t = topic(store, r.num("topicId"));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			int pos = 0;
			for (Map<String, Object> review : reviews(store, t)) {
				Map<String, Object> row = reviewRow(store, review);
				List<Map<String, Object>> childs = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> c : store.rows("topicReviews", "ParentId", review.get("ReviewId"))) {
					childs.add(reviewRow(store, c));
				}
				row.put("Childs", childs.subList(0, Math.min(2, childs.size())));
				row.put("HasMore", childs.size() > 2 ? "1" : "0");
				row.put("Pos", ++pos);
				row.put("IsWinner", Store.num(review.get("IsWinner")));
				rows.add(row);
			}
			return Reply.page(rows, r.num("page"), 10);
		});
		server.on("getTopicReviewsDetail", r -> {
			Map<String, Object> review = store.row("topicReviews", "ReviewId", r.num("reviewId"));
			if (review == null) {
				throw new Reply.Fail("评论不存在");
			}
			Map<String, Object> t = topic(store, Store.num(review.get("TopicId")));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : store.rows("topicReviews", "ParentId", review.get("ReviewId"))) {
				rows.add(reviewRow(store, c));
			}
			Map<String, Object> reply = Reply.page(rows, r.num("page"), 20);
			reply.put("Review", reviewRow(store, review));
			reply.put("Topic", Reply.map("TopicId", t.get("TopicId"), "Title", t.get("Title"), "Time", t.get("Created"), "Pic", first(t),
					"IsVideo", t.get("IsVideo"), "Likes", t.get("Likes"), "Reviews", reviews(store, t).size()));
			return reply;
		});
		server.on("topicReviewWithPic", r -> {
			Map<String, Object> user = r.requireUser();
			Map<String, Object> t = topic(store, r.num("topicId"));
			verify(server, r, user, r.str("replyContent"));
			String pic = r.file() != null && r.file().length > 0 ? server.saveFile("review.jpg", r.file()) : r.str("picUrl");
			Map<String, Object> review = addReview(store, user, t, 0, r.str("content"), pic, r.str("voiceUrl"), r.str("voiceUrl").isEmpty() ? "" : String.valueOf(r.num("replyIndex")));
			review.put("IsWinner", reviews(store, t).size() % Store.num(rules(store).get("winnerEvery")) == 0 ? 1 : 0);
			return Reply.ok("评论成功", "IsWinner", review.get("IsWinner"), "IsVerify", 0);
		});
		server.on("topicReview", r -> {
			Map<String, Object> user = r.requireUser();
			Map<String, Object> t = topic(store, r.num("topicId"));
			if (store.row("topicReviews", "ReviewId", r.num("replyId")) == null) {
				throw new Reply.Fail("评论不存在");
			}
			if (r.str("content").trim().isEmpty()) {
				throw new Reply.Fail("请输入回复内容");
			}
			verify(server, r, user, r.str("verifyCode"));
			addReview(store, user, t, r.num("replyId"), r.str("content"), "", "", "");
			return Reply.ok("回复成功", "IsVerify", 0);
		});
		server.on("likeTopic", r -> {
			Map<String, Object> t = topic(store, r.num("topicId"));
			t.put("Likes", Math.max(0, Store.num(t.get("Likes")) + (r.num("like") == 1 ? 1 : -1)));
			return Reply.ok(r.num("like") == 1 ? "点赞成功" : "已取消点赞");
		});
		server.on("shareTopic", r -> {
			Map<String, Object> t = topic(store, r.num("topicId"));
			t.put("Shares", Store.num(t.get("Shares")) + 1);
			return Reply.ok("分享成功");
		});
		server.on("postTopic", r -> {
			Map<String, Object> user = r.requireUser();
			if (store.row("topicCats", "CatId", r.num("categoryId")) == null) {
				throw new Reply.Fail("栏目不存在");
			}
			if (r.str("title").trim().isEmpty() || r.str("content").trim().isEmpty()) {
				throw new Reply.Fail("标题和内容不能为空");
			}
			List<String> imgs = new ArrayList<String>();
			StringBuilder body = new StringBuilder("<xml><text>").append(xml(r.str("content"))).append("</text>");
			for (String img : r.str("images").split(",")) {
				if (!img.trim().isEmpty()) {
					imgs.add(img.trim());
					body.append("<pic>").append(xml(img.trim())).append("</pic>");
				}
			}
			String now = now();
			store.table("topics").add(Reply.map("TopicId", store.nextId("topics"), "CatId", r.num("categoryId"), "UserID", user.get("userId"),
					"Title", r.str("title").trim(), "Content", body.append("</xml>").toString(), "Imgs", imgs, "IsTop", 0, "IsHot", 0, "IsBest", 0,
					"IsVideo", 0, "Views", 0, "Likes", 0, "Shares", 0, "Created", now, "LastReviewTime", now));
			return Reply.ok("发布成功");
		});
		server.on("insertReport", r -> {
			topic(store, r.num("topicId"));
			if (r.num("typeId") < 11 || r.num("typeId") > 16) {
				throw new Reply.Fail("请选择举报类型");
			}
			Map<String, Object> user = r.user();
			if (user == null && (r.str("name").trim().isEmpty() || !r.str("mobile").matches("1\\d{10}"))) {
				throw new Reply.Fail("请填写姓名和正确的手机号");
			}
			store.table("topicReports").add(Reply.map("TopicId", r.num("topicId"), "TypeId", r.num("typeId"), "Content", r.str("content"),
					"Name", r.str("name"), "Mobile", r.str("mobile"), "UserId", r.userId()));
			return Reply.ok("举报成功，我们会尽快处理");
		});
		server.on("getTopicTipRanking1", r -> {
			Map<Object, Double> totals = new LinkedHashMap<Object, Double>();
			for (Map<String, Object> tip : store.rows("topicTips", "TopicId", r.num("topicId"))) {
				totals.merge(Store.num(tip.get("UserId")), ((Number) tip.get("Amount")).doubleValue(), Double::sum);
			}
			return Reply.ok("", "Content", ranking(store, totals));
		});
		server.on("getTopicTipRanking2", r -> {
			Map<Object, Double> counts = new LinkedHashMap<Object, Double>();
			for (Map<String, Object> tip : store.table("topicTips")) {
				Map<String, Object> t = store.row("topics", "TopicId", tip.get("TopicId"));
				if (t != null) {
					counts.merge(Store.num(t.get("UserID")), 1.0, Double::sum);
				}
			}
			return Reply.ok("", "Content", ranking(store, counts));
		});
		server.on("getRecommendTopicAndVideo", r -> {
			List<Object> videos = new ArrayList<Object>(), topics = new ArrayList<Object>();
			for (Map<String, Object> t : store.table("topics")) {
				boolean video = Store.num(t.get("IsVideo")) == 1;
				(video ? videos : topics).add(Reply.map("Title", t.get("Title"), "Txt1", t.get("Content"), "IsBest", t.get("IsBest"),
						"Created", t.get("Created"), "ReviewNum", String.valueOf(reviews(store, t).size()), "Pic", first(t),
						"Url", video ? "activity://com.rentenia.xingzhizhul.topic.TopicDetailActivity&id=int>" + t.get("TopicId") : String.valueOf(t.get("TopicId"))));
			}
			return Reply.map("code", "Success", "Video", videos, "Topic", topics);
		});
		server.on("getFloatBanner", r -> {
			@SuppressWarnings("unchecked")
			Map<String, Object> b = (Map<String, Object>) store.value("floatBanner");
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long now = System.currentTimeMillis();
			long start = (f.parse(String.valueOf(b.get("start"))).getTime() - now) / 1000;
			long end = (f.parse(String.valueOf(b.get("end"))).getTime() - now) / 1000;
			if (end <= 0) {
				throw new Reply.Fail("活动已结束");
			}
			return Reply.ok("", "Content", Reply.map("startRemainSec", (int) Math.max(0, start), "endRemainSec", (int) Math.min(Integer.MAX_VALUE, end),
					"promId", b.get("promId"), "itemId", b.get("itemId"), "title", b.get("title"), "pic", b.get("pic"), "stock", b.get("stock"),
					"couponTemplateId", b.get("couponTemplateId")));
		});
	}

	static Map<String, Object> topic(Store store, int topicId) throws Reply.Fail {
		Map<String, Object> t = store.row("topics", "TopicId", topicId);
		if (t == null) {
			throw new Reply.Fail("话题不存在");
		}
		return t;
	}

	static List<Map<String, Object>> reviews(Store store, Map<String, Object> t) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> review : store.rows("topicReviews", "TopicId", t.get("TopicId"))) {
			if (Store.num(review.get("ParentId")) == 0) {
				list.add(review);
			}
		}
		return list;
	}

	private static String checkCode(Store store, int catId) {
		int max = 0;
		for (Map<String, Object> t : store.rows("topics", "CatId", catId)) {
			max = Math.max(max, Store.num(t.get("TopicId")));
		}
		return String.valueOf(max);
	}

	static Object first(Map<String, Object> t) {
		Object imgs = t.get("Imgs");
		if (imgs instanceof List && !((List<?>) imgs).isEmpty()) {
			return ((List<?>) imgs).get(0);
		}
		return t.get("Pic") == null ? "" : t.get("Pic");
	}

	private static Map<String, Object> listRow(Store store, Map<String, Object> t) {
		Map<String, Object> author = store.row("users", "userId", t.get("UserID"));
		return Reply.map("TopicId", t.get("TopicId"), "Title", t.get("Title"), "NickName", author == null ? "" : author.get("nickname"),
				"Content", String.valueOf(t.get("Content")).replaceAll("<pic>.*?</pic>", "").replaceAll("<[^>]*>", " ").trim(), "IsTop", t.get("IsTop"), "IsHot", t.get("IsHot"),
				"IsBest", t.get("IsBest"), "IsVideo", t.get("IsVideo"), "Reviews", reviews(store, t).size(), "Likes", String.valueOf(t.get("Likes")),
				"LastReviewTime", t.get("LastReviewTime"), "Created", t.get("Created"), "Imgs", t.get("Imgs") == null ? new ArrayList<Object>() : t.get("Imgs"));
	}

	private static Map<String, Object> userFields(Store store, Map<String, Object> user) {
		Map<String, Object> level = user == null ? Reply.map("Lvl", 0, "LvlName", "") : UserApi.level(store, user);
		return Reply.map("UserName", user == null ? "" : user.get("nickname"), "headImgURL", user == null ? "" : user.get("headimgurl"),
				"Gender", user == null ? 0 : Store.num(user.get("sex")), "VIP", user == null ? 0 : Store.num(user.get("isVip")),
				"Lvl", Store.num(level.get("Lvl")), "LvlName", level.get("LvlName"), "IsBaby", user == null ? 0 : Store.num(user.get("isBady")));
	}

	private static Map<String, Object> reviewRow(Store store, Map<String, Object> review) {
		Map<String, Object> row = new LinkedHashMap<String, Object>(review);
		Map<String, Object> user = store.row("users", "userId", review.get("UserId"));
		row.putAll(userFields(store, user));
		row.put("HeadImgURL", row.remove("headImgURL"));
		row.put("Vip", row.get("VIP"));
		if (Store.num(review.get("IsAnonymous")) == 1) {
			row.put("UserName", "匿名");
		}
		return row;
	}

	private static Map<String, Object> addReview(Store store, Map<String, Object> user, Map<String, Object> t, int parentId, String content, String pic,
			String audio, String audioLength) {
		String now = now();
		Map<String, Object> review = Reply.map("ReviewId", store.nextId("topicReviews"), "TopicId", t.get("TopicId"), "ParentId", parentId,
				"UserId", user.get("userId"), "Content", content, "Created", now, "PicUrl", pic, "AudioUrl", audio, "AudioLength", audioLength,
				"IsAnonymous", 0);
		store.table("topicReviews").add(review);
		t.put("LastReviewTime", now);
		return review;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> rules(Store store) {
		return (Map<String, Object>) store.value("reviewRules");
	}

	/** The review rule: within verifySeconds of the user's last review the code kept for the client must be sent. */
	private static void verify(ShopServer server, ShopServer.Request r, Map<String, Object> user, String code) throws Reply.Fail {
		Object last = server.store.value("lastReview" + user.get("userId"));
		long now = System.currentTimeMillis();
		if (last != null && now - ((Number) last).longValue() < Store.num(rules(server.store).get("verifySeconds")) * 1000L
				&& !server.checkVerifyCode(r.str("clientId"), code)) {
			throw new Reply.Fail(code.isEmpty() ? "评论太频繁，请输入验证码" : "验证码错误", "IsVerify", 1);
		}
		server.store.put("lastReview" + user.get("userId"), now);
	}

	private static List<Map<String, Object>> ranking(Store store, Map<Object, Double> totals) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map.Entry<Object, Double> e : totals.entrySet()) {
			Map<String, Object> user = store.row("users", "userId", e.getKey());
			rows.add(Reply.map("UserId", e.getKey(), "IsBaby", user == null ? 0 : Store.num(user.get("isBady")), "Avatar", user == null ? "" : user.get("headimgurl"),
					"Nick", user == null ? "" : user.get("nickname"), "Total", e.getValue()));
		}
		rows.sort(Comparator.comparing((Map<String, Object> m) -> (Double) m.get("Total")).reversed());
		for (int i = 0; i < rows.size(); i++) {
			rows.get(i).put("Ranking", i + 1);
		}
		return rows;
	}

	private static String xml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
