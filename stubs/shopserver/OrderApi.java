// Stand-in for the shop's API server: handlers of this domain (see the note at the top of ShopServer):
// cart page and stock, areas and addresses, checkout coupons, orders (create, list, detail, receive, hide, track,
// review) and payment replies (Alipay order text signed with a key made at start, WeChat prepay data), also for
// the paid-topic purchases. Items come from the goods table "items" (ItemId, Title, ImgUrl, Price, Stock, Skus).
package shopserver;

import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderApi {

	static final String[] PAY_FROM = {"", "货到付款", "", "支付宝", "微信支付", "银联支付"};
	static final String[] STATUS = {"", "处理中", "待发货", "已发货", "已完成", "已关闭"};

	static void register(ShopServer server) {
		final Store store = server.store;
		final String privateKey = newPrivateKey();
		server.on("getCartPage", r -> {
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			List<Map<String, Object>> all = store.table("items");
			int start = all.isEmpty() ? 0 : Store.num(store.value("cartPageCursor")) % all.size();
			for (int i = 0; i < Math.min(6, all.size()); i++) {
				Map<String, Object> item = all.get((start + i) % all.size());
				items.add(Reply.map("ItemId", item.get("ItemId"), "Title", item.get("Title"), "Pic", item.get("ImgUrl"), "Price", String.valueOf(price(item, null)), "url", ""));
			}
			store.put("cartPageCursor", start + 6);
			return Reply.ok("", "Marquee", store.table("cartMarquee"), "Items", items);
		});
		server.on("getItemStock", r -> {
			Map<String, Object> stock = new LinkedHashMap<String, Object>();
			for (String key : r.str("ids").split(";")) {
				String[] p = key.split(":");
				Map<String, Object> item = store.row("items", "ItemId", p[0]);
				if (item != null) {
					stock.put(p[0], stock(item, p.length > 1 ? p[1] : null));
				}
			}
			return Reply.ok("", "items", stock);
		});
		server.on("getPromContent", r -> Reply.ok("", "txt1", String.valueOf(store.value("orderPromText"))));
		server.on("getUserVipDesc", r -> Reply.ok(String.valueOf(store.value("vipDesc"))));
		server.on("getConfirmOrderCoupons", r -> {
			List<Map<String, Object>> cards = new ArrayList<Map<String, Object>>();
			Map<String, Object> user = r.user();
			if (user != null) {
				double rate = vipRate(store, user);
				if (rate < 1) {
					cards.add(Reply.map("CouponId", -1, "CouponType", 0, "Deno", rate, "Amount", 0, "Title", "会员卡" + Math.round(rate * 100) + "折"));
				}
				for (Map<String, Object> c : store.rows("coupons", "UserId", user.get("userId"))) {
					if (Store.num(c.get("State")) == 0 && r.dbl("amount") >= ((Number) c.get("Amount")).doubleValue()) {
						cards.add(c);
					}
				}
			}
			return Reply.ok("", "Content", cards);
		});
		server.on("getAreaInfo", r -> {
			int type = r.num("areaType");
			int parent = type == 2 ? r.num("proId") : r.num("cityId");
			List<Map<String, Object>> areas = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> a : store.rows("areas", "Type", type)) {
				if (Store.num(a.get("Parent")) == parent) {
					areas.add(Reply.map("ID", a.get("ID"), "Name", a.get("Name"), "SubCount", store.rows("areas", "Parent", a.get("ID")).size()));
				}
			}
			return Reply.ok(Reply.GSON.toJson(Reply.map("AreaType", type, "AreaInfo", areas)));
		});
		server.on("saveUserAddress", r -> {
			Map<String, Object> user = r.requireUser();
			if (r.str("s_name").isEmpty() || r.str("s_mobile").isEmpty() || r.str("s_address").isEmpty()) {
				throw new Reply.Fail("请填写完整的收货信息");
			}
			store.table("addresses").removeAll(store.rows("addresses", "userId", user.get("userId")));
			store.table("addresses").add(Reply.map("userId", user.get("userId"), "s_name", r.str("s_name"), "s_mobile", r.str("s_mobile"), "s_province", r.str("s_province"),
					"s_city", r.str("s_city"), "c_provinceid", r.num("c_provinceid"), "c_cityid", r.num("c_cityid"), "s_address", r.str("s_address")));
			return Reply.ok("收货地址已保存");
		});
		server.on("confirmOrder", r -> {
			if (r.str("receiverName").isEmpty() || r.str("receiverMobile").isEmpty() || r.str("receiverAddress").isEmpty()) {
				throw new Reply.Fail("请填写收货地址");
			}
			int payType = r.num("payType");
			List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
			double itemTotal = 0;
			int num = 0;
			for (String key : r.str("items").split(";")) {
				if (key.isEmpty()) {
					continue;
				}
				String[] p = key.split(":");
				Map<String, Object> item = store.row("items", "ItemId", p[0]);
				int amount = p.length > 2 ? Integer.parseInt(p[2]) : 0;
				String skuId = p.length > 1 ? p[1] : null;
				if (item == null || amount < 1) {
					throw new Reply.Fail("商品信息有误");
				}
				if (stock(item, skuId) < amount) {
					throw new Reply.Fail(item.get("Title") + "库存不足");
				}
				double price = price(item, skuId);
				itemTotal += price * amount;
				num += amount;
				lines.add(Reply.map("ItemId", String.valueOf(item.get("ItemId")), "SkuId", skuId, "Title", item.get("Title"), "ImgUrl", item.get("ImgUrl"),
						"SkuPropName", skuName(item, skuId), "Amount", String.valueOf(amount), "TotalFee", money(price * amount), "IsReviewed", 0));
			}
			if (lines.isEmpty()) {
				throw new Reply.Fail("请选择商品");
			}
			double discount = 0;
			int couponId = r.num("couponId");
			Map<String, Object> user = r.user();
			if (couponId == -1 && user != null) {
				discount = itemTotal * (1 - vipRate(store, user));
			} else if (couponId > 0) {
				Map<String, Object> coupon = store.row("coupons", "CouponId", couponId);
				if (user == null || coupon == null || !Store.same(coupon.get("UserId"), user.get("userId")) || Store.num(coupon.get("State")) != 0
						|| itemTotal < ((Number) coupon.get("Amount")).doubleValue()) {
					throw new Reply.Fail("优惠券不可用");
				}
				coupon.put("State", 1);
				discount = ((Number) coupon.get("Deno")).doubleValue();
			}
			double postFee = itemTotal - discount < (payType == 1 ? 168 : 100) ? 12 : 0;
			for (Map<String, Object> line : lines) {
				Map<String, Object> item = store.row("items", "ItemId", line.get("ItemId"));
				takeStock(item, (String) line.get("SkuId"), Integer.parseInt((String) line.get("Amount")));
			}
			String orderNo = new SimpleDateFormat("yyyyMMdd").format(new Date()) + store.nextId("orders");
			Map<String, Object> order = Reply.map("OrderNo", orderNo, "userId", user == null ? -1 : user.get("userId"), "ReceiverName", r.str("receiverName"),
					"ReceiverMobile", r.str("receiverMobile"), "ReceiverAddress", r.str("receiverAddress"), "Message", r.str("remark"), "PayType", payType,
					"PayFrom", payType < PAY_FROM.length ? PAY_FROM[payType] : "", "Status", 1, "PayState", payType == 1 ? 0 : 1, "IsDelete", 0,
					"ItemTotal", money(itemTotal), "PostFee", money(postFee), "Discount", money(discount), "TotalMoney", money(itemTotal - discount + postFee),
					"Num", num, "CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "ImgUrl", lines.get(0).get("ImgUrl"), "Items", lines,
					"FastCompany", "", "WaybillCode", "", "Track", new ArrayList<Object>());
			store.table("orders").add(0, order);
			return Reply.ok(alipayOrder(order, privateKey));
		});
		server.on("doPay", r -> {
			Map<String, Object> order = order(store, r.str("orderId"));
			if (Store.num(order.get("PayState")) != 1) {
				throw new Reply.Fail("该订单无需支付");
			}
			int payType = Store.num(order.get("PayType"));
			if (payType == 4) {
				return Reply.ok(wechatOrder(order));
			}
			return Reply.ok(payType == 5 ? "请到门店出示订单号" + order.get("OrderNo") + "完成支付" : alipayOrder(order, privateKey));
		});
		server.on("getOrderListByMobile", r -> {
			List<String> mobiles = java.util.Arrays.asList(r.str("mobile").split(","));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : store.table("orders")) {
				if (mobiles.contains(String.valueOf(o.get("ReceiverMobile"))) && Store.num(o.get("IsDelete")) == 0) {
					rows.add(Reply.map("OrderNo", o.get("OrderNo"), "ImgUrl", o.get("ImgUrl"), "PayFrom", o.get("PayFrom"), "TotalFee", o.get("TotalMoney"),
							"OrderTotalFee", o.get("TotalMoney"), "Num", o.get("Num"), "OrderTime", o.get("CreateTime"), "OrderState", STATUS[Store.num(o.get("Status"))]));
				}
			}
			return Reply.page(rows, r.num("page"), r.num("pageSize"));
		});
		server.on("getOrderDetail", r -> {
			Map<String, Object> order = order(store, r.str("orderNo"));
			Map<String, Object> msg = new LinkedHashMap<String, Object>(order);
			msg.remove("Items");
			msg.remove("Track");
			msg.put("StatusInfo", STATUS[Store.num(order.get("Status"))]);
			return Reply.ok(msg, "OrderItemList", order.get("Items"));
		});
		server.on("updateOrderState", r -> {
			Map<String, Object> order = order(store, r.str("orderNo"));
			if (Store.num(order.get("Status")) != 3) {
				throw new Reply.Fail("订单尚未发货");
			}
			order.put("Status", 4);
			return Reply.ok("已确认收货");
		});
		server.on("updateOrderIsDelete", r -> {
			order(store, r.str("orderNo")).put("IsDelete", 1);
			return Reply.ok("订单已删除");
		});
		server.on("getExpressInfo", r -> Reply.ok("", "Content", order(store, r.str("orderNo")).get("Track")));
		server.on("addReviewItem", r -> {
			Map<String, Object> order = order(store, r.str("orderNo"));
			Map<String, Object> line = null;
			for (Object o : (List<?>) order.get("Items")) {
				if (Store.same(((Map<?, ?>) o).get("ItemId"), r.str("itemId"))) {
					line = (Map<String, Object>) o;
				}
			}
			if (Store.num(order.get("Status")) != 4 || line == null || Store.num(line.get("IsReviewed")) == 1) {
				throw new Reply.Fail("该商品不能评价");
			}
			int rating = r.num("rating");
			if (rating < 1 || rating > 5 || r.str("content").length() < 2) {
				throw new Reply.Fail("请填写评分和评价内容");
			}
			line.put("IsReviewed", 1);
			store.table("reviews").add(Reply.map("ItemId", line.get("ItemId"), "OrderNo", order.get("OrderNo"), "Buyer", r.str("buyer"), "Content", r.str("content"),
					"Rating", rating, "Created", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
			return Reply.ok("评价成功");
		});
		server.on("getTopicPayItems", r -> Reply.ok("", "Items", store.table("topicPayItems")));
		server.on("topicPay", r -> {
			Map<String, Object> product = store.row("topicPayItems", "ItemId", r.num("productId"));
			if (product == null || r.num("quantity") < 1) {
				throw new Reply.Fail("商品信息有误");
			}
			return payOrder(store, r, privateKey, "话题付费", Double.parseDouble(String.valueOf(product.get("Price"))) * (r.num("productId") == 6 ? r.num("quantity") : 1));
		});
		server.on("topicPayWithType", r -> {
			Map<String, Object> product = store.row("topicPayItems", "ItemId", r.num("itemId"));
			if (product == null) {
				throw new Reply.Fail("商品信息有误");
			}
			return payOrder(store, r, privateKey, String.valueOf(product.get("Title")), Double.parseDouble(String.valueOf(product.get("Price"))));
		});
		server.on("topicPayToUser", r -> payOrder(store, r, privateKey, "付费私聊", r.num("amountType")));
		server.on("topicPayMsg", r -> {
			Map<String, Object> message = store.row("messages", "MsgId", r.num("messageId"));
			if (message == null || Store.num(message.get("Locked")) != 1) {
				throw new Reply.Fail("消息不存在");
			}
			return payOrder(store, r, privateKey, "购买消息" + r.num("messageId"), ((Number) message.get("UnlockFee")).doubleValue());
		});
		server.on("topicTip", r -> {
			r.requireUser();
			if (r.dbl("amount") <= 0) {
				throw new Reply.Fail("请输入打赏金额");
			}
			return payOrder(store, r, privateKey, "打赏话题" + r.num("topicId"), r.dbl("amount"));
		});
	}

	static Map<String, Object> payOrder(Store store, ShopServer.Request r, String privateKey, String subject, double amount) throws Reply.Fail {
		String orderNo = "P" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + store.nextId("payOrders");
		Map<String, Object> order = Reply.map("OrderNo", orderNo, "userId", r.userId(), "Subject", subject, "TotalMoney", money(amount), "PayState", 1);
		store.table("payOrders").add(order);
		return Reply.ok(r.num("payType") == 2 ? wechatOrder(order) : alipayOrder(order, privateKey));
	}

	static Map<String, Object> order(Store store, String orderNo) throws Reply.Fail {
		Map<String, Object> order = store.row("orders", "OrderNo", orderNo);
		if (order == null) {
			throw new Reply.Fail("订单不存在");
		}
		return order;
	}

	static double vipRate(Store store, Map<String, Object> user) {
		for (Map<String, Object> level : store.table("vipSpend")) {
			if (Store.num(level.get("level")) == Store.num(user.get("isVip"))) {
				return ((Number) level.get("discount")).doubleValue();
			}
		}
		return 1;
	}

	static Map<?, ?> sku(Map<String, Object> item, String skuId) {
		if (item.get("Skus") instanceof List) {
			for (Object sku : (List<?>) item.get("Skus")) {
				if (Store.same(((Map<?, ?>) sku).get("SkuId"), skuId)) {
					return (Map<?, ?>) sku;
				}
			}
		}
		return null;
	}

	static double price(Map<String, Object> item, String skuId) {
		Map<?, ?> sku = sku(item, skuId);
		return Double.parseDouble(String.valueOf(sku != null && sku.get("Price") != null ? sku.get("Price") : item.get("Price")));
	}

	static int stock(Map<String, Object> item, String skuId) {
		Map<?, ?> sku = sku(item, skuId);
		return Store.num(sku != null && sku.get("Quantity") != null ? sku.get("Quantity") : item.get("Stock"));
	}

	static String skuName(Map<String, Object> item, String skuId) {
		Map<?, ?> sku = sku(item, skuId);
		return sku != null ? String.valueOf(sku.get("SukName")) : "默认";
	}

	@SuppressWarnings("unchecked")
	static void takeStock(Map<String, Object> item, String skuId, int amount) {
		Map<String, Object> sku = (Map<String, Object>) sku(item, skuId);
		if (sku != null && sku.get("Quantity") != null) {
			sku.put("Quantity", Store.num(sku.get("Quantity")) - amount);
		} else {
			item.put("Stock", Store.num(item.get("Stock")) - amount);
		}
	}

	static String money(double value) {
		return String.format("%.2f", value);
	}

	static String alipayOrder(Map<String, Object> order, String privateKey) {
		// Unlike an Alipay order string, which carries sign and sign_type fields, this content has
		// neither.
		String content = "partner=\"2088000000000000\"&seller=\"shop@127.0.0.1\"&out_trade_no=\"" + order.get("OrderNo") + "\"&subject=\"订单" + order.get("OrderNo")
				+ "\"&body=\"商城订单\"&total_fee=\"" + order.get("TotalMoney") + "\"&notify_url=\"http://127.0.0.1/notify\"";
		return "<content>" + content + "</content><tradeNo>" + order.get("OrderNo") + "</tradeNo><privateKey>" + privateKey + "</privateKey>";
	}

	/**
	 * Here sign is an MD5 of the prepay id and time only, and noncestr comes from the prepay id. A
	 * WeChat Pay app payment needs a sign over the sorted pay parameters plus the merchant key, so
	 * the WeChat client would not accept this data.
	 */
	static String wechatOrder(Map<String, Object> order) {
		long now = System.currentTimeMillis() / 1000;
		String prepayId = "wx" + order.get("OrderNo");
		return Reply.GSON.toJson(Reply.map("retcode", 0, "prepayid", prepayId, "noncestr", ShopServer.md5(prepayId).substring(0, 16), "timestamp", String.valueOf(now),
				"package", "Sign=WXPay", "sign", ShopServer.md5(prepayId + now)));
	}

	static String newPrivateKey() {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024);
			return Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
