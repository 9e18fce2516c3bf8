/*
 * Robolectric tests of checkout from the cart, through order creation, to the payment screen, with
 * a local ShopServer holding users, coupons and placed orders. They check the VIP and coupon
 * discounts and the cash-on-delivery shipping charge. They also check that a missing address sends
 * the user to add one, and that the order is then placed exactly once when the screen resumes. The
 * Alipay path runs through the PayTask stub's answers.
 */
package com.rentenia.xingzhizhul.comfirmorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.address.AddAddressActivity;
import com.rentenia.xingzhizhul.address.AddressDao;
import com.rentenia.xingzhizhul.address.AddressEntity;
import com.rentenia.xingzhizhul.carts.CartDao;
import com.rentenia.xingzhizhul.carts.CartsActivity;
import com.rentenia.xingzhizhul.carts.GoodsEntity;
import com.rentenia.xingzhizhul.testsupport.LocalServer;
import com.rentenia.xingzhizhul.user.User;
import com.rentenia.xingzhizhul.user.UserSession;

import app.util.SettingsPrefs;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
	private ShopServer server;

	@Before
	public void setUp() {
		server = LocalServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Adds one unit of a goods entry to the cart, with vip95 set to "0".
	 */
	private static void addToCart(int itemId, String skuId, String title, double price) {
		GoodsEntity g = new GoodsEntity();
		g.setItemId(itemId);
		g.setSkuId(skuId);
		g.setSkuName(skuId);
		g.setTitle(title);
		g.setPrice(price);
		g.setNum(1);
		g.setVip95("0");
		CartDao.saveItem(g);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The user opens the cart and taps submit: the order screen it starts. */
	private static ActivityController<CreateOrderActivity> checkoutFromCart() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		CartsActivity.start(caller);
		CartsActivity cart = Robolectric.buildActivity(CartsActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		cart.findViewById(R.id.bSubmit).performClick();
		// Returns the controller rather than the activity so tests can pause and resume the order
		// screen.
		return Robolectric.buildActivity(CreateOrderActivity.class, shadowOf(cart).getNextStartedActivity()).setup();
	}

	@Test
	public void checkoutWithVipCardAndCouponThenPayByAlipay() {
		// On the server, user 1001 is made a VIP and given coupon 9 worth 10; the same user id is
		// then saved as the local session.
		server.store.row("users", "userId", 1001).put("isVip", 1);
		server.store.table("coupons").add(new java.util.HashMap<String, Object>(Map.of("CouponId", 9, "UserId", 1001, "CouponType", 1,
				"Deno", 10, "Amount", 10, "Title", "满10减10", "State", 0)));
		User user = new User();
		user.setUserId(1001);
		UserSession.getInstance().saveUser(user);
		addToCart(101, "1011", "纯棉运动T恤", 59);
		addToCart(103, "1031", "瑜伽垫加厚", 89);

		ActivityController<CreateOrderActivity> controller = checkoutFromCart();
		final CreateOrderActivity order = controller.get();
		assertEquals(4, ((LinearLayout) order.findViewById(R.id.orderDetailLL)).getChildCount());
		// 59 + 89 = 148 for the two items.
		assertEquals("共2件商品，总计  ￥148.00", text(order, R.id.tvTotalMoney));
		// Waits until the cards have loaded and the discount reads 7.40, which is 5% of 148. It
		// then lets another half second of wall time pass so later updates land before the
		// shipping and payable amounts are read: 148 − 7.40 = 140.60.
		LocalServer.idleUntil(() -> order.cards != null && "- ￥7.40".equals(text(order, R.id.tvYouhui)), 5000);
		final long settled = System.currentTimeMillis() + 500;
		LocalServer.idleUntil(() -> System.currentTimeMillis() > settled, 2000);
		assertEquals("包邮", text(order, R.id.tvExpress));
		assertEquals("￥140.60", text(order, R.id.tvShouldPay));
		ListView coupons = (ListView) order.findViewById(R.id.cardLv);
		assertEquals(2, coupons.getAdapter().getCount());

		order.findViewById(R.id.CardOpenIv).performClick();
		shadowOf(coupons).populateItems();
		// Checking the second row selects coupon 9, and the payable becomes 148 − 10 = 138.00. The
		// coupon therefore replaces the 7.40 discount rather than adding to it.
		coupons.getChildAt(1).findViewById(R.id.cb).performClick();
		assertEquals(9, order.couponId);
		assertEquals("￥138.00", text(order, R.id.tvShouldPay));

		// Without a saved address, submit shows a toast and opens AddAddressActivity.
		order.findViewById(R.id.bSubmit).performClick();
		assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
		assertEquals(AddAddressActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
		AddressEntity address = new AddressEntity();
		address.setS_name("张三");
		address.setS_mobile("13812345678");
		address.setS_province("广东");
		address.setS_city("深圳");
		address.setC_provinceid(12);
		address.setC_cityid(1202);
		address.setS_address("科技园1号");
		// Saving the address directly and then pausing and resuming the order screen is enough for
		// it to place the order and finish.
		AddressDao.saveAddress(address);
		controller.pause().resume();
		LocalServer.idleUntil(order::isFinishing, 5000);
		// The server stores the total as the string "138.00", the cart is emptied, and the
		// address's phone is saved under shl_user_phone.
		Map<String, Object> placed = server.store.table("orders").get(0);
		assertEquals("138.00", placed.get("TotalMoney"));
		assertEquals(0, CartDao.countAll());
		assertEquals("13812345678", SettingsPrefs.getString2("shl_user_phone"));

		// The next screen carries the server's order number as orderId.
		Intent paying = shadowOf(order).getNextStartedActivity();
		assertEquals(placed.get("OrderNo"), paying.getStringExtra("orderId"));
		final OrderSuccessActivity success = Robolectric.buildActivity(OrderSuccessActivity.class, paying).setup().get();
		assertEquals("￥138.0", text(success, R.id.moneyTv));
		// The payment screen tries Alipay on its own. The stub's first answer fails with a toast,
		// the order info sent carries total_fee 138.00, and the pay button stays visible.
		LocalServer.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertTrue(PayTask.lastOrderInfo.contains("total_fee=\"138.00\""));
		assertEquals(View.VISIBLE, success.findViewById(R.id.PayBt).getVisibility());

		// Queueing a success answer and tapping pay again hides the button and shows the success
		// text.
		PayTask.answer("resultStatus={9000};memo={};result={}");
		success.findViewById(R.id.PayBt).performClick();
		LocalServer.idleUntil(() -> success.findViewById(R.id.PayBt).getVisibility() == View.GONE, 5000);
		assertEquals("恭喜你，订单支付成功！", text(success, R.id.tv2));
	}

	@Test
	public void orderResumedAfterAddingAnAddressIsPlacedOnce() {
		// Follows the same add-address-and-resume path as above. A second pause and resume plus a
		// one-second wait must still leave exactly one stored order.
		LocalServer.signIn(server, 1002);
		addToCart(101, "1011", "纯棉运动T恤", 59);
		ActivityController<CreateOrderActivity> controller = checkoutFromCart();
		final CreateOrderActivity order = controller.get();
		LocalServer.idleUntil(() -> order.cards != null, 5000);
		order.findViewById(R.id.bSubmit).performClick();
		assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
		AddressEntity address = new AddressEntity();
		address.setS_name("王五");
		address.setS_mobile("13700000000");
		address.setS_province("上海");
		address.setS_city("浦东新区");
		address.setS_address("世纪大道3号");
		AddressDao.saveAddress(address);
		controller.pause().resume();
		LocalServer.idleUntil(order::isFinishing, 5000);

		controller.pause().resume();
		final long settled = System.currentTimeMillis() + 1000;
		LocalServer.idleUntil(() -> System.currentTimeMillis() > settled, 2000);
		assertEquals(1, server.store.table("orders").size());
	}

	@Test
	public void cashOnDeliveryRaisesFreeShippingLineAndNeedsNoPayment() {
		// User 1002 is saved only in the local session, and the address exists before checkout, so
		// submit places the order directly.
		User user = new User();
		user.setUserId(1002);
		UserSession.getInstance().saveUser(user);
		AddressEntity address = new AddressEntity();
		address.setS_name("李四");
		address.setS_mobile("13900000000");
		address.setS_province("北京");
		address.setS_city("海淀区");
		address.setS_address("中关村2号");
		AddressDao.saveAddress(address);
		addToCart(101, "1011", "纯棉运动T恤", 59);
		addToCart(103, "1031", "瑜伽垫加厚", 89);

		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		CartsActivity.start(caller);
		CartsActivity cart = Robolectric.buildActivity(CartsActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		cart.findViewById(R.id.bSubmit).performClick();
		final CreateOrderActivity order = Robolectric.buildActivity(CreateOrderActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
		LocalServer.idleUntil(() -> order.cards != null, 5000);
		assertEquals("包邮", text(order, R.id.tvExpress));
		// Choosing cash on delivery changes shipping from free to 12.00. The payable becomes 148 −
		// 7.40 + 12 = 152.60, which is also stored as the order total.
		order.findViewById(R.id.chargeDf).performClick();
		assertEquals("￥12.00", text(order, R.id.tvExpress));
		assertEquals("￥152.60", text(order, R.id.tvShouldPay));

		order.findViewById(R.id.bSubmit).performClick();
		LocalServer.idleUntil(order::isFinishing, 5000);
		assertEquals("152.60", server.store.table("orders").get(0).get("TotalMoney"));
		OrderSuccessActivity done = Robolectric.buildActivity(OrderSuccessActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
		// After a cash-on-delivery order, the result screen hides the pay button and offers the
		// order detail instead.
		assertEquals(View.GONE, done.findViewById(R.id.PayBt).getVisibility());
		assertEquals(View.VISIBLE, done.findViewById(R.id.lookOrderDetailBt).getVisibility());
	}
}
