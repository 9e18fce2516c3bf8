/*
 * Robolectric tests of the cart screen, driven through its rows and buttons. Totals follow the
 * checked rows and their quantities, and deletes ask for confirmation. Submit either refuses with
 * a toast or starts order creation with the selected items encoded in extras. Items are seeded
 * through CartDao, and a local ShopServer runs for each test.
 */
package com.rentenia.xingzhizhul.carts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.comfirmorder.CreateOrderActivity;
import com.rentenia.xingzhizhul.testsupport.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {
	private ShopServer server;
	private ActivityController<CartsActivity> controller;

	@Before
	public void setUp() {
		server = LocalServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Builds a cart entry whose sku id doubles as its sku name, with vip95 set to "0".
	 */
	static GoodsEntity goods(int itemId, String skuId, String title, double price, int num) {
		GoodsEntity g = new GoodsEntity();
		g.setItemId(itemId);
		g.setSkuId(skuId);
		g.setSkuName(skuId);
		g.setTitle(title);
		g.setPrice(price);
		g.setNum(num);
		g.setVip95("0");
		return g;
	}

	/**
	 * Keeps the controller so a test can pause and resume the cart later.
	 */
	private CartsActivity openCart() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		CartsActivity.start(caller);
		controller = Robolectric.buildActivity(CartsActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
		return controller.get();
	}

	private static String total(CartsActivity cart) {
		return ((TextView) cart.findViewById(R.id.tvTotalMoney)).getText().toString();
	}

	@Test
	public void checkQuantitiesDeleteThenCheckout() {
		CartDao.saveItem(goods(101, "1011", "纯棉运动T恤", 59, 1));
		CartDao.saveItem(goods(103, "1031", "瑜伽垫加厚", 89, 2));
		CartsActivity cart = openCart();
		ListView list = (ListView) cart.findViewById(R.id.lvMain);
		shadowOf(list).populateItems();
		assertEquals(2, list.getAdapter().getCount());
		// With both rows checked the total is 59 × 1 + 89 × 2 = 237.
		assertEquals("合计： ￥237.00", total(cart));

		// Unchecking all rows zeroes the total and makes submit refuse; checking all again
		// restores 237.
		cart.allCheckBox.performClick();
		assertEquals("合计： ￥0.00", total(cart));
		cart.findViewById(R.id.bSubmit).performClick();
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
		cart.allCheckBox.performClick();
		assertEquals("合计： ￥237.00", total(cart));

		shadowOf(list).populateItems();
		// Plus on the first row raises it to 2, giving 118 + 178 = 296, and the new quantity is
		// written to CartDao.
		list.getChildAt(0).findViewById(R.id.ivPlus).performClick();
		assertEquals("合计： ￥296.00", total(cart));
		assertEquals(2, CartDao.findItem(101, "1011").getNum());
		// Two minus taps take the second row from 2 to 1 and no lower, so the total becomes 118 +
		// 89 = 207.
		list.getChildAt(1).findViewById(R.id.ivMinus).performClick();
		list.getChildAt(1).findViewById(R.id.ivMinus).performClick();
		assertEquals(1, CartDao.findItem(103, "1031").getNum());
		assertEquals("合计： ￥207.00", total(cart));

		// Deleting the second row after confirming leaves 118. Submit then passes that total and
		// the item string "101:1011:2:;" to CreateOrderActivity.
		list.getChildAt(1).findViewById(R.id.deleteBt).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmBt).performClick();
		assertEquals(1, CartDao.countAll());
		assertEquals("合计： ￥118.00", total(cart));

		cart.findViewById(R.id.bSubmit).performClick();
		Intent order = shadowOf(cart).getNextStartedActivity();
		assertEquals(CreateOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(118.0, order.getDoubleExtra("totalMoney", 0), 0.001);
		assertEquals("101:1011:2:;", order.getStringExtra("items"));
		assertTrue(order.getStringExtra("attrs").startsWith("null::纯棉运动T恤::1011::2::59.0::0"));
	}

	@Test
	public void sameGoodsMergeSoldOutBlocksCheckoutAndUncheckedRowStaysOutOfTotal() {
		// Saving the same item and sku twice merges them into one row, so three saves give two
		// rows.
		CartDao.saveItem(goods(103, "1031", "瑜伽垫加厚", 89, 1));
		CartDao.saveItem(goods(103, "1031", "瑜伽垫加厚", 89, 1));
		CartDao.saveItem(goods(101, "1012", "纯棉运动T恤", 59, 1));
		assertEquals(2, CartDao.countAll());
		final CartsActivity cart = openCart();
		ListView list = (ListView) cart.findViewById(R.id.lvMain);
		// Waits for the second row's stock to come back as 0; the total still counts that row, so
		// it reads 89 × 2 + 59 = 237.
		LocalServer.idleUntil(() -> cart.cartadapter.getGoods().get(1).getItemStock() == 0, 5000);
		assertEquals("合计： ￥237.00", total(cart));
		shadowOf(list).populateItems();
		// Minus twice on the first row stops at 1. Submit is refused because a sold-out row is
		// still selected.
		list.getChildAt(0).findViewById(R.id.ivMinus).performClick();
		list.getChildAt(0).findViewById(R.id.ivMinus).performClick();
		assertEquals(1, CartDao.findItem(103, "1031").getNum());
		cart.findViewById(R.id.bSubmit).performClick();
		assertEquals("您选择了已经售罄的商品", ShadowToast.getTextOfLatestToast());

		// Unchecking the first row leaves only the 59 row in the total. Deleting that row gives 0,
		// and a pause and resume must not add the unchecked row back.
		list.getChildAt(0).findViewById(R.id.checkBox).performClick();
		assertEquals("合计： ￥59.00", total(cart));
		list.getChildAt(1).findViewById(R.id.deleteBt).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmBt).performClick();
		assertEquals("合计： ￥0.00", total(cart));
		controller.pause().resume();
		assertEquals("合计： ￥0.00", total(cart));
	}
}
