// Stand-in for the shop's API server: handlers of this domain (see the note at the top of ShopServer):
// my cards/coupons, daily sign-in, redeem codes, favourites and VIP membership.
package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MineApi {

	static final int SIGN_DAYS_TO_EXCHANGE = 7;

	static void register(ShopServer server) {
		final Store store = server.store;
		server.on("getMyCoupons", r -> {
			Map<String, Object> user = r.requireUser();
			List<Map<String, Object>> available = new ArrayList<Map<String, Object>>();
			List<Map<String, Object>> unavailable = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : store.rows("coupons", "UserId", user.get("userId"))) {
				Map<String, Object> card = new LinkedHashMap<String, Object>(c);
				card.put("IsExpired", expired(c) ? 1 : 0);
				(expired(c) || Store.num(c.get("State")) == 1 ? unavailable : available).add(card);
			}
			boolean signed = today().equals(user.get("signDate"));
			int days = Store.num(user.get("signDays"));
			int canExchange = days >= SIGN_DAYS_TO_EXCHANGE ? 1 : 0;
			String text = canExchange == 1 ? "兑换优惠券" : signed ? "已连续签到<font color='#ED5085'>" + days + "</font>天" : "签到";
			return Reply.map("SignText", text, "Signed", signed ? 1 : 0, "CanExchange", canExchange, "Available", available, "Unavailable", unavailable);
		});
		server.on("sign", r -> {
			Map<String, Object> user = r.requireUser();
			if (today().equals(user.get("signDate"))) {
				throw new Reply.Fail("今天已经签到过了");
			}
			int days = yesterday().equals(user.get("signDate")) ? Store.num(user.get("signDays")) + 1 : 1;
			user.put("signDate", today());
			user.put("signDays", days);
			return Reply.ok("签到成功，已连续签到" + days + "天");
		});
		server.on("exchangeCoupon", r -> {
			Map<String, Object> user = r.requireUser();
			if (Store.num(user.get("signDays")) < SIGN_DAYS_TO_EXCHANGE) {
				throw new Reply.Fail("连续签到" + SIGN_DAYS_TO_EXCHANGE + "天才能兑换");
			}
			user.put("signDays", 0);
			addCoupon(store, user, 10, "签到优惠券", "满100元可用", 30);
			return Reply.ok("兑换成功，10元优惠券已放入我的卡券");
		});
		server.on("createCouponByCode", r -> {
			Map<String, Object> user = r.requireUser();
			Map<String, Object> code = store.row("couponCodes", "code", r.str("code").toUpperCase());
			if (code == null || store.row("redeemed", "key", user.get("userId") + ":" + code.get("code")) != null) {
				throw new Reply.Fail(code == null ? "兑换码无效" : "该兑换码已使用");
			}
			store.table("redeemed").add(Reply.map("key", user.get("userId") + ":" + code.get("code")));
			addCoupon(store, user, Store.num(code.get("Deno")), String.valueOf(code.get("Title")), String.valueOf(code.get("Desc")), Store.num(code.get("days")));
			return Reply.ok("兑换成功");
		});
		server.on("isReceiveNewUserCoupons", r -> Reply.ok(Store.num(r.requireUser().get("newUserCoupons"))));
		server.on("getNewUserCoupons", r -> {
			Map<String, Object> user = r.requireUser();
			if (Store.num(user.get("newUserCoupons")) == 1) {
				throw new Reply.Fail("您已领取过新人优惠券");
			}
			user.put("newUserCoupons", 1);
			for (Map<String, Object> c : store.table("newUserCoupons")) {
				addCoupon(store, user, Store.num(c.get("Deno")), String.valueOf(c.get("Title")), String.valueOf(c.get("Desc")), Store.num(c.get("days")));
			}
			return Reply.ok("领取成功");
		});
		server.on("addFav", r -> {
			Map<String, Object> user = r.requireUser();
			if (fav(store, user, r.num("type"), r.num("objId")) == null) {
				store.table("favs").add(Reply.map("FavId", store.nextId("favs"), "userId", user.get("userId"), "type", r.num("type"), "objId", r.num("objId")));
			}
			return Reply.ok("收藏成功");
		});
		server.on("delFavByObj", r -> {
			store.table("favs").remove(fav(store, r.requireUser(), r.num("type"), r.num("objId")));
			return Reply.ok("已取消收藏");
		});
		server.on("delFav", r -> {
			Map<String, Object> user = r.requireUser();
			for (String id : r.str("favIds").split(",")) {
				Map<String, Object> f = store.row("favs", "FavId", id.trim());
				if (f != null && Store.same(f.get("userId"), user.get("userId"))) {
					store.table("favs").remove(f);
				}
			}
			return Reply.ok("删除成功");
		});
		server.on("getFavItems", r -> Reply.ok("", "Content", favs(store, r.requireUser(), 2, "items", "ItemId")));
		server.on("getFavTopics", r -> Reply.ok("", "Content", favs(store, r.requireUser(), 1, "topics", "TopicId")));
		server.on("initVip", r -> {
			@SuppressWarnings("unchecked")
			Map<String, String> smsCodes = (Map<String, String>) store.value("smsCodes");
			UserApi.checkCode(smsCodes, r.str("phone"), r.str("code"));
			smsCodes.remove(r.str("phone"));
			// the verify screen is reached signed out: it signs in the owner of the phone, made as registerByMobile makes one
			Map<String, Object> user = r.user() != null ? r.user() : store.row("users", "mobile", r.str("phone"));
			if (user == null) {
				user = UserApi.addUser(store, r.str("phone"), "", r.str("phone"));
			}
			user.put("mobile", r.str("phone"));
			user.put("isVip", Math.max(1, Store.num(user.get("isVip"))));
			return Reply.ok(UserApi.view(store, user));
		});
		server.on("getUserVipInfo", r -> {
			Map<String, Object> user = r.requireUser();
			double amount = Store.num(user.get("Amount"));
			List<Object> conditions = new ArrayList<Object>();
			int vip = Store.num(user.get("isVip"));
			double next = 0;
			double discount = 1;
			for (Map<String, Object> level : store.table("vipSpend")) {
				double need = Store.num(level.get("amount"));
				conditions.add("[" + (int) need + "," + level.get("discount") + "]");
				if (amount >= need || vip >= Store.num(level.get("level"))) {
					vip = Math.max(vip, Store.num(level.get("level")));
					discount = ((Number) level.get("discount")).doubleValue();
				} else if (next == 0) {
					next = need;
				}
			}
			Map<String, Object> content = Reply.map("Vip", vip, "Amount", amount, "RemainingAmount", next > 0 ? next - amount : 0,
					"Discount", discount, "MaxAmount", conditions.isEmpty() ? 0 : Store.num(store.table("vipSpend").get(conditions.size() - 1).get("amount")),
					"Conditions", conditions);
			return Reply.ok("", "Content", Reply.GSON.toJson(content));
		});
	}

	private static Map<String, Object> fav(Store store, Map<String, Object> user, int type, int objId) {
		for (Map<String, Object> f : store.rows("favs", "userId", user.get("userId"))) {
			if (Store.num(f.get("type")) == type && Store.num(f.get("objId")) == objId) {
				return f;
			}
		}
		return null;
	}

	private static List<Map<String, Object>> favs(Store store, Map<String, Object> user, int type, String table, String key) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> f : store.rows("favs", "userId", user.get("userId"))) {
			Map<String, Object> obj = store.row(table, key, f.get("objId"));
			if (Store.num(f.get("type")) == type && obj != null) {
				Map<String, Object> row = new LinkedHashMap<String, Object>(obj);
				row.put("FavId", f.get("FavId"));
				list.add(row);
			}
		}
		return list;
	}

	private static void addCoupon(Store store, Map<String, Object> user, int deno, String title, String desc, int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		store.table("coupons").add(Reply.map("CouponId", store.nextId("coupons"), "UserId", user.get("userId"), "CouponType", 1, "Deno", deno,
				"Amount", deno, "Title", title, "Desc", desc, "Expired", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()), "State", 0));
	}

	private static boolean expired(Map<String, Object> coupon) {
		return String.valueOf(coupon.get("Expired")).compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0;
	}

	private static String today() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	private static String yesterday() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 86400000L));
	}
}
