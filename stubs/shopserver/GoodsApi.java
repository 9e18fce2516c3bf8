// Stand-in for the shop's API server: handlers of this domain (see the note at the top of ShopServer):
// goods lists and search, categories and tags, item detail and reviews, flash sale, activity pages and the
// mall home, all computed from the catalogue (table "items") in data/goods.json.
package shopserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GoodsApi {

	static void register(ShopServer server) {
		final Store store = server.store;
		server.on("getItemsListByTag", r -> {
			List<String> tags = r.str("catId").isEmpty() ? null : Arrays.asList(r.str("catId").split(","));
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> g : store.table("items")) {
				boolean match = tags != null ? hasTag(g, tags) : String.valueOf(g.get("Title")).contains(r.str("keyword"));
				if (match && (!r.str("activityFlag").equals("1") || Store.num(g.get("ActivityType")) > 0)) {
					found.add(listItem(g));
				}
			}
			sort(found, r.str("sortType"));
			return Reply.page(found, r.num("page"), r.num("pageSize"));
		});
		server.on("getRecommendItemsList", r -> {
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> g : store.table("items")) {
				all.add(listItem(g));
			}
			sort(all, "2");
			return Reply.page(all, 1, 10);
		});
		server.on("getItemCatAndTagList", r -> Reply.ok(Reply.GSON.toJson(store.table("categories"))));
		server.on("getItemInfo", r -> {
			Map<String, Object> g = store.row("items", "ItemId", r.num("itemId"));
			if (g == null) {
				throw new Reply.Fail("商品不存在");
			}
			Map<String, Object> detail = new LinkedHashMap<String, Object>(g);
			List<Object> skus = new ArrayList<Object>();
			int stock = 0;
			for (Object o : (List<?>) g.get("Skus")) {
				Map<String, Object> sku = new LinkedHashMap<String, Object>((Map<String, Object>) o);
				sku.put("ItemId", g.get("ItemId"));
				stock += Store.num(sku.get("Quantity"));
				skus.add(sku);
			}
			detail.remove("Skus");
			detail.put("ItemSku", skus);
			detail.put("SoldOut", stock < 1);
			detail.put("BuyNum", g.get("Buys"));
			detail.put("ImgsList", Collections.singletonList(g.get("ImgUrl")));
			detail.put("VipPrice", Math.round(Store.num(g.get("SalePrice")) * 95) / 100.0);
			List<Object> hot = new ArrayList<Object>();
			for (Map<String, Object> o : store.table("items")) {
				if (!Store.same(o.get("ItemId"), g.get("ItemId")) && hot.size() < 6) {
					hot.add(Reply.map("ItemId", o.get("ItemId"), "Title", o.get("Title"), "Pic", o.get("ImgUrl"), "Price", String.valueOf(o.get("SalePrice")),
							"url", ""));
				}
			}
			List<Map<String, Object>> reviews = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> rv : store.rows("reviews", "ItemId", g.get("ItemId"))) {
				reviews.add(review(rv));
			}
			return Reply.ok(detail, "HotList", hot, "ItemReviewList", reviews.subList(0, Math.min(3, reviews.size())));
		});
		server.on("getItemsReviewList", r -> {
			int good = 0, middle = 0, bad = 0;
			List<Map<String, Object>> shown = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> rv : store.rows("reviews", "ItemId", r.num("productId"))) {
				int star = Store.num(review(rv).get("StarLevel"));
				int kind = star >= 4 ? 1 : star == 3 ? 2 : 3;
				good += kind == 1 ? 1 : 0;
				middle += kind == 2 ? 1 : 0;
				bad += kind == 3 ? 1 : 0;
				if (r.num("commentType") == 0 || r.num("commentType") == kind) {
					shown.add(review(rv));
				}
			}
			int total = good + middle + bad;
			return Reply.page(shown, r.num("pageIndex"), r.num("pageSize"), "good", percent(good, total), "middle", percent(middle, total),
					"bad", percent(bad, total), "goodnum", String.valueOf(good), "middlenum", String.valueOf(middle), "badnum", String.valueOf(bad),
					"totalnum", String.valueOf(total));
		});
		server.on("getPromotionItemList", r -> Reply.map("Msg", promotions(store, Calendar.getInstance())));
		server.on("getActivityInfo", r -> {
			Map<String, Object> act = store.row("activities", "ActivityId", r.num("activityId"));
			if (act == null) {
				throw new Reply.Fail("活动不存在");
			}
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			for (Object id : (List<?>) act.get("Items")) {
				Map<String, Object> g = store.row("items", "ItemId", id);
				if (g != null) {
					items.add(listItem(g));
				}
			}
			return Reply.page(items, r.num("pageIndex"), r.num("pageSize"), "ActivityInfo",
					Collections.singletonList(Reply.map("ImgUrl", act.get("ImgUrl"), "Url", act.get("Url"))));
		});
		server.on("getHomePageV2", r -> {
			Map<String, Object> home = (Map<String, Object>) store.value("mallHome");
			Map<String, Object> reply = Reply.ok("", "TypeTitle", home.get("TypeTitle"), "Content", home.get("Banners"), "Menus", home.get("Menus"),
					"FirstBanner", home.get("FirstBanner"), "SecondBanner", home.get("SecondBanner"), "Topic", home.get("Topic"));
			for (String key : new String[] {"FirstRecommond", "SecondRecommond", "ThirdRecommond", "FourthRecommond"}) {
				List<Object> cells = new ArrayList<Object>();
				for (Object id : (List<?>) home.get(key)) {
					Map<String, Object> g = store.row("items", "ItemId", id);
					cells.add(Reply.map("Title", g.get("Title"), "Pic", g.get("ImgUrl"), "Txt2", "¥" + g.get("SalePrice"),
							"Url", "activity://com.rentenia.xingzhizhul.mall.detail.ProductDetatilActivity&proid=String>" + Store.num(g.get("ItemId"))));
				}
				reply.put(key, cells);
			}
			List<Object> hot = new ArrayList<Object>();
			for (Map<String, Object> slot : promotions(store, Calendar.getInstance())) {
				int seconds = Store.num(slot.get("TimeSecond"));
				if (seconds != 0 && hot.size() < 3) {
					Map<?, ?> first = (Map<?, ?>) ((List<?>) slot.get("ItemList")).get(0);
					hot.add(Reply.map("Title", slot.get("Mes"), "Pic", first.get("ImgUrl"), "Txt2", String.valueOf(Math.abs(seconds)),
							"Url", "activity://com.rentenia.xingzhizhul.mall.PanibuyingActivity&aid=String>" + slot.get("PromId")));
				}
			}
			reply.put("HotActive", hot);
			return reply;
		});
	}

	static List<Map<String, Object>> promotions(Store store, Calendar now) {
		List<Map<String, Object>> slots = new ArrayList<Map<String, Object>>();
		long nowSecond = now.getTimeInMillis() / 1000;
		for (Map<String, Object> p : store.table("promotions")) {
			Calendar start = (Calendar) now.clone();
			start.set(Calendar.HOUR_OF_DAY, Store.num(p.get("StartHour")));
			start.set(Calendar.MINUTE, 0);
			start.set(Calendar.SECOND, 0);
			start.set(Calendar.MILLISECOND, 0);
			long startSecond = start.getTimeInMillis() / 1000;
			long endSecond = startSecond + Store.num(p.get("Hours")) * 3600L;
			long timeSecond = nowSecond < startSecond ? startSecond - nowSecond : nowSecond < endSecond ? nowSecond - endSecond : 0;
			List<Object> items = new ArrayList<Object>();
			for (Object o : (List<?>) p.get("Items")) {
				Map<?, ?> pi = (Map<?, ?>) o;
				Map<String, Object> g = store.row("items", "ItemId", pi.get("ItemId"));
				double price = ((Number) g.get("SalePrice")).doubleValue() * Double.parseDouble(String.valueOf(pi.get("Discount"))) / 10;
				items.add(Reply.map("ItemId", String.valueOf(Store.num(g.get("ItemId"))), "Title", g.get("Title"), "ImgUrl", g.get("ImgUrl"),
						"OldPrice", String.valueOf(g.get("SalePrice")), "Discount", pi.get("Discount"), "DiscountValue", String.format("%.2f", price),
						"Stock", pi.get("Stock")));
			}
			slots.add(Reply.map("PromId", p.get("PromId"), "Name", p.get("Name"), "Mes", p.get("Mes"), "TimeSecond", timeSecond,
					"StartTimeSecond", startSecond, "CurTimeSecond", nowSecond, "ItemList", items));
		}
		return slots;
	}

	static Map<String, Object> review(Map<String, Object> rv) {
		return Reply.map("ReviewId", rv.get("ReviewId"), "ItemId", Store.num(rv.get("ItemId")), "Nick", rv.containsKey("Nick") ? rv.get("Nick") : rv.get("Buyer"),
				"Content", rv.get("Content"), "StarLevel", Store.num(rv.containsKey("StarLevel") ? rv.get("StarLevel") : rv.get("Rating")),
				"Created", rv.get("Created"), "ReviewContent", rv.get("ReviewContent"));
	}

	static Map<String, Object> listItem(Map<String, Object> g) {
		return Reply.map("ItemId", String.valueOf(Store.num(g.get("ItemId"))), "Title", g.get("Title"), "SalePrice", String.valueOf(g.get("SalePrice")),
				"CostPrice", String.valueOf(g.get("OldPrice")), "Buys", String.valueOf(Store.num(g.get("Buys"))), "ImgUrl", g.get("ImgUrl"),
				"ActivityType", String.valueOf(Store.num(g.get("ActivityType"))), "IsVipProm", g.get("IsVipProm"), "Icon", "");
	}

	static boolean hasTag(Map<String, Object> g, List<String> tags) {
		for (Object t : (List<?>) g.get("Tags")) {
			if (tags.contains(String.valueOf(Store.num(t)))) {
				return true;
			}
		}
		return false;
	}

	static void sort(List<Map<String, Object>> list, String sortType) {
		Comparator<Map<String, Object>> byId = Comparator.comparingDouble(m -> Double.parseDouble(String.valueOf(m.get("ItemId"))));
		Comparator<Map<String, Object>> byPrice = Comparator.comparingDouble(m -> Double.parseDouble(String.valueOf(m.get("SalePrice"))));
		Comparator<Map<String, Object>> bySales = Comparator.comparingDouble(m -> Double.parseDouble(String.valueOf(m.get("Buys"))));
		Comparator<Map<String, Object>> c = sortType.equals("2") ? bySales.reversed() : sortType.equals("3") ? byPrice : sortType.equals("4")
				? byPrice.reversed() : sortType.equals("5") ? byId.reversed() : byId;
		list.sort(c);
	}

	static String percent(int part, int total) {
		return String.valueOf(total == 0 ? 0 : Math.round(part * 100f / total));
	}
}
