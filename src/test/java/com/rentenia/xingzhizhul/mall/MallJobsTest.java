/*
 * Robolectric tests for the mall screens, run against a local ShopServer: the home page, its
 * banner and flash-sale entry, search, product lists, the flash-sale countdown, product detail and
 * the picture detail page. Activities are built from the intents the app records. nextStarted
 * takes those intents one at a time, and the drain loops empty them before a click so each
 * assertion sees only the start that click caused. Cached preferences such as mall_pro feed the
 * tests that check drawing while the server is slow or stopped. tearDown stops the server and
 * resets the static RecommProList.pageSize, which one test lowers.
 */
package com.rentenia.xingzhizhul.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.MainActivity;
import com.rentenia.xingzhizhul.carts.CartDao;
import com.rentenia.xingzhizhul.carts.GoodsEntity;
import com.rentenia.xingzhizhul.mall.detail.MallSportActivity;
import com.rentenia.xingzhizhul.mall.detail.ProductDetailPicInfoActivity;
import com.rentenia.xingzhizhul.mall.detail.ProductDetatilActivity;
import com.rentenia.xingzhizhul.register.LoginActivity;
import com.rentenia.xingzhizhul.testsupport.LocalServer;
import com.rentenia.xingzhizhul.weight.UrlHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.rentenia.xingzhizhul.comfirmorder.CreateOrderActivity;
import app.util.SettingsPrefs;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {
	private ShopServer server;

	@Before
	public void setUp() {
		server = LocalServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
		// pageSize is static. productListPagesSortsAndOpensTheDetail sets it to 2, and this reset
		// keeps that value out of later tests.
		RecommProList.pageSize = 20;
	}

	/**
	 * Removes and returns the next recorded activity start, or null when none remain. The loop
	 * while (nextStarted() != null) therefore drains all of them.
	 */
	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * The mall is MainActivity's first tab. It is built from that tab's intent and returned
	 * without waiting for the server.
	 */
	private static MallActivity startMall() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowTabHost tabs = Shadow.extract(main.getTabHost());
		ShadowTabHost.ShadowTabSpec first = Shadow.extract(tabs.getCurrentTabSpec());
		return Robolectric.buildActivity(MallActivity.class, first.getContentAsIntent()).setup().get();
	}

	/**
	 * Waits until the first module has children, which means the server's home page has been
	 * drawn.
	 */
	private static MallActivity openMall() {
		final MallActivity mall = startMall();
		LocalServer.idleUntil(() -> ((LinearLayout) mall.findViewById(R.id.mall_module_one)).getChildCount() > 0);
		return mall;
	}

	/**
	 * A DOWN and UP at the same point, 50 ms apart, dispatched as touch events. Views such as the
	 * banner pager react to touches rather than to performClick.
	 */
	private static void tap(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void mallHomeDrawsTheServerPageAndRoutesItsLinks() {
		// The corrupt cached page must be ignored. Once the server's page has been drawn, the
		// cache is replaced with the server's reply, which contains "HotActive".
		SettingsPrefs.putString("mall_pro", "{broken");
		MallActivity mall = openMall();
		assertEquals(2, mall.tuijianList.size());
		assertEquals(2, ((android.widget.GridView) mall.findViewById(R.id.mall_classification)).getAdapter().getCount());
		LinearLayout first = (LinearLayout) mall.findViewById(R.id.mall_module_one);
		assertEquals("运动服饰", ((TextView) first.findViewById(R.id.mall_class)).getText().toString());
		assertEquals("轻量跑步鞋", ((TextView) first.findViewById(R.id.mall_class_two_title_text)).getText().toString());
		assertEquals("跑步入门", ((TextView) mall.findViewById(R.id.t1)).getText().toString());
		assertTrue(SettingsPrefs.getString2("mall_pro").contains("HotActive"));

		while (nextStarted() != null) {
		}
		first.findViewById(R.id.mall_class_re1).performClick();
		Intent detail = nextStarted();
		assertEquals(ProductDetatilActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("102", detail.getStringExtra("proid"));

		mall.findViewById(R.id.re_jishi).performClick();
		assertEquals(PanibuyingActivity.class.getName(), nextStarted().getComponent().getClassName());

		mall.searchInput.setText("");
		// 3 is EditorInfo.IME_ACTION_SEARCH. An empty query starts nothing, and a non-empty query
		// opens RecommProList with the query as "key".
		mall.searchInput.onEditorAction(3);
		assertNull(nextStarted());
		mall.searchInput.setText("运动");
		mall.searchInput.onEditorAction(3);
		Intent list = nextStarted();
		assertEquals(RecommProList.class.getName(), list.getComponent().getClassName());
		assertEquals("运动", list.getStringExtra("key"));
	}

	@Test
	public void homeBannerOpensTheActivityGoodsPage() {
		MallActivity mall = openMall();
		while (nextStarted() != null) {
		}
		View banner = mall.findViewById(R.id.topLinerarLayout).findViewById(R.id.vp);
		tap(banner);
		Intent link = nextStarted();
		assertEquals(MallSportActivity.class.getName(), link.getComponent().getClassName());
		final MallSportActivity page = Robolectric.buildActivity(MallSportActivity.class, link).setup().get();
		assertEquals("夏季运动节", ((TextView) page.findViewById(R.id.tvTitles)).getText().toString());
		final ListView goods = (ListView) page.findViewById(R.id.hlist);
		LocalServer.idleUntil(() -> goods.getAdapter().getCount() == 4);
		// Position 2 of the activity's goods list opens product 102.
		goods.performItemClick(null, 2, 0);
		assertEquals("102", nextStarted().getStringExtra("proid"));
		page.findViewById(R.id.logo).performClick();
		// Tapping the logo starts no activity.
		assertNull(nextStarted());

		// After three seconds of main-looper time, the same tap opens the flash sale instead of
		// the activity page, so the banner has moved on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		tap(banner);
		assertEquals(PanibuyingActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void mallHomeDrawsItsCachedPageWhileTheServerIsSlow() {
		// The first open fills mall_pro. The handler installed next blocks getHomePageV2 on the
		// latch for up to 10 seconds and then returns that same page.
		openMall();
		final String page = SettingsPrefs.getString2("mall_pro");
		final CountDownLatch slow = new CountDownLatch(1);
		server.on("getHomePageV2", r -> {
			slow.await(10, TimeUnit.SECONDS);
			return page;
		});
		final MallActivity mall = startMall();
		// These assertions run right after setup, with no idling, so the cached page must be drawn
		// before any reply arrives.
		assertEquals(2, ((android.widget.GridView) mall.findViewById(R.id.mall_classification)).getAdapter().getCount());
		assertEquals("运动服饰", ((TextView) mall.findViewById(R.id.mall_module_one).findViewById(R.id.mall_class)).getText().toString());
		while (nextStarted() != null) {
		}
		mall.findViewById(R.id.re_jishi).performClick();
		assertEquals(PanibuyingActivity.class.getName(), nextStarted().getComponent().getClassName());
		// Releasing the latch lets the reply through. The header label returning to the pull text
		// shows that the refresh finished.
		slow.countDown();
		final TextView header = (TextView) mall.findViewById(R.id.pullToRefresh1).findViewById(R.id.pullTextView);
		LocalServer.idleUntil(() -> header.getText().toString().equals(mall.getString(R.string.pull_to_refresh_pull_label)));
	}

	private static RecommProList openList(String key) {
		// catid "0" is passed together with the search key.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommProList.class).putExtra("key", key).putExtra("catid", "0");
		return Robolectric.buildActivity(RecommProList.class, intent).setup().get();
	}

	@Test
	public void productListPagesSortsAndOpensTheDetail() {
		// With two items per page, the three matching items take two pages. After the second page,
		// allLoaded is set, and a further loadMore only shows the toast.
		RecommProList.pageSize = 2;
		final RecommProList list = openList("运动");
		LocalServer.idleUntil(() -> list.gridAdapter.items.size() == 2);
		list.loadMore(list.refreshViewGrid);
		LocalServer.idleUntil(() -> list.gridAdapter.items.size() == 3);
		assertTrue(list.allLoaded);
		list.loadMore(list.refreshViewGrid);
		assertEquals("商品已加载完", ShadowToast.getTextOfLatestToast());

		// bn3 changes the sort and reloads from the first page, so the list shrinks back to two
		// items, with 104 and 106 first.
		list.findViewById(R.id.bn3).performClick();
		LocalServer.idleUntil(() -> list.gridAdapter.items.size() == 2 && list.gridAdapter.items.get(0).getItemId().equals("104"));
		assertEquals("106", list.gridAdapter.items.get(1).getItemId());

		list.gridView.performItemClick(null, 1, 0);
		assertEquals("106", nextStarted().getStringExtra("proid"));

		final RecommProList none = openList("帐篷");
		// A search with no matches fills randomAdapter instead, with four items.
		LocalServer.idleUntil(() -> none.randomAdapter != null && none.randomAdapter.items.size() == 4);
	}

	@Test
	public void productListShowsItsCachedPageWhenTheServerIsGone() {
		final RecommProList list = openList("运动");
		LocalServer.idleUntil(() -> list.gridAdapter.items.size() == 3);
		server.stop();
		// The server is stopped, so the three items must come from the page cached by the first
		// load, and they are shown synchronously during setup.
		RecommProList again = openList("运动");
		assertEquals(3, again.gridAdapter.items.size());
		assertEquals("101", again.listAdapter.items.get(0).getItemId());
	}

	@Test
	public void flashSaleCountsDownAndRestartsTheCountOnRefresh() {
		MallActivity mall = openMall();
		while (nextStarted() != null) {
		}
		mall.findViewById(R.id.re_jishi).performClick();
		final PanibuyingActivity sale = Robolectric.buildActivity(PanibuyingActivity.class, nextStarted()).setup().get();
		LocalServer.idleUntil(() -> sale.promData != null);
		// The sale data has four entries in msg, and the adapter shows two rows for the selected
		// one.
		assertEquals(4, sale.promData.getMsg().length);
		assertEquals(2, sale.adapter.getCount());
		assertEquals("早场", ((TextView) sale.findViewById(R.id.nameTv1)).getText().toString());

		sale.findViewById(R.id.timeLL4).performClick();
		assertEquals(android.view.View.VISIBLE, sale.indicatorView4.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Three seconds after timeLL4 is selected, remaining equals the absolute value of
		// countdown4 minus 3. If countdown4 were 125, remaining would be 122 and secondTv would
		// show 122 % 60 = 2.
		assertEquals(Math.abs(sale.countdown4) - 3, sale.remaining);
		int shown = Integer.parseInt(((TextView) sale.findViewById(R.id.secondTv)).getText().toString());
		assertEquals(sale.remaining % 60, shown);

		final PaniBuyingDataEntity before = sale.promData;
		sale.onHeaderRefresh(sale.refreshView);
		// Refresh replaces promData with a new object. Selecting timeLL4 again and calling
		// updateCountdown restarts remaining at the full value.
		LocalServer.idleUntil(() -> sale.promData != before);
		sale.findViewById(R.id.timeLL4).performClick();
		sale.updateCountdown();
		assertEquals(Math.abs(sale.countdown4), sale.remaining);

		server.stop();
		sale.onHeaderRefresh(sale.refreshView);
		// A failed refresh only shows the toast and keeps the earlier data.
		LocalServer.idleUntil(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(4, sale.promData.getMsg().length);
	}

	@Test
	public void productDetailFromAListRowAddsToCartBuysAndKeepsAFavourite() {
		final RecommProList list = openList("运动");
		LocalServer.idleUntil(() -> list.gridAdapter.items.size() == 3);
		list.gridView.performItemClick(null, 0, 0);
		final ProductDetatilActivity detail = Robolectric.buildActivity(ProductDetatilActivity.class, nextStarted()).setup().get();
		LocalServer.idleUntil(() -> ((RadioGroup) detail.findViewById(R.id.productRG)).getChildCount() == 2);

		detail.findViewById(R.id.addCarBt).performClick();
		// The quantity does not go below 1. After one decrement, two increments and another
		// decrement it is 2, and the cart receives that value.
		detail.findViewById(R.id.productJian).performClick();
		assertEquals("1", ((TextView) detail.findViewById(R.id.productNum)).getText().toString());
		detail.findViewById(R.id.productJia).performClick();
		detail.findViewById(R.id.productJia).performClick();
		detail.findViewById(R.id.productJian).performClick();
		((RadioGroup) detail.findViewById(R.id.productRG)).check(1);
		detail.findViewById(R.id.okBt).performClick();

		List<GoodsEntity> cart = CartDao.loadAll();
		assertEquals(1, cart.size());
		assertEquals(101, cart.get(0).getItemId());
		assertEquals("1012", cart.get(0).getSkuId());
		assertEquals(2, cart.get(0).getNum());
		assertEquals("购物车加入成功!", ShadowToast.getTextOfLatestToast());

		while (nextStarted() != null) {
		}
		detail.findViewById(R.id.buyBt).performClick();
		detail.findViewById(R.id.okBt).performClick();
		Intent order = nextStarted();
		assertEquals(CreateOrderActivity.class.getName(), order.getComponent().getClassName());
		// Buying passes "item:sku:count:" items and a total of 118.0 for the two units.
		assertTrue(order.getStringExtra("items").startsWith("101:1012:2:"));
		assertEquals(118.0, order.getDoubleExtra("totalMoney", 0), 0.001);

		// Sharing while signed out opens the login screen. Once signed in as 1001, the first tap
		// stores "101" under shareMail101 and the second tap clears it to "".
		detail.findViewById(R.id.shareIv).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		LocalServer.signIn(server, 1001);
		detail.findViewById(R.id.shareIv).performClick();
		LocalServer.idleUntil(() -> "101".equals(SettingsPrefs.getString2("shareMail101")));
		detail.findViewById(R.id.shareIv).performClick();
		LocalServer.idleUntil(() -> "".equals(SettingsPrefs.getString2("shareMail101")));
	}

	@Test
	public void productDetailPictureTapLeavesTheDetailOpen() {
		final RecommProList list = openList("运动");
		LocalServer.idleUntil(() -> list.gridAdapter.items.size() == 3);
		list.gridView.performItemClick(null, 0, 0);
		final ProductDetatilActivity detail = Robolectric.buildActivity(ProductDetatilActivity.class, nextStarted()).setup().get();
		LocalServer.idleUntil(() -> ((RadioGroup) detail.findViewById(R.id.productRG)).getChildCount() == 2);
		tap(detail.findViewById(R.id.topVp).findViewById(R.id.vp));
		// Tapping the picture pager must not start another activity.
		assertNull(nextStarted());
	}

	@Test
	public void pictureDetailPageFromItsLinkAddsToCartAndBuys() throws Exception {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		String product = "{\"ItemId\":\"103\",\"Title\":\"瑜伽垫加厚\",\"ItemSku\":[{\"SkuId\":1031,\"SukName\":\"标准\",\"Price\":89.0}]}";
		assertTrue(UrlHandler.handleUrl(null, caller, "activity://com.rentenia.xingzhizhul.mall.detail.ProductDetailPicInfoActivity&proid=String>"
				+ URLEncoder.encode(product, "UTF-8") + "&tag=String>1&purl=String>http://127.0.0.1/pages/103.aspx&proprm=String>"
				+ URLEncoder.encode("<p>材质:TPE</p>", "UTF-8") + "&pro_id=String>103"));
		final ProductDetailPicInfoActivity page = Robolectric.buildActivity(ProductDetailPicInfoActivity.class, nextStarted()).setup().get();
		assertEquals(1, ((RadioGroup) page.findViewById(R.id.productRG)).getChildCount());

		page.findViewById(R.id.addCarBt).performClick();
		page.findViewById(R.id.productJia).performClick();
		page.findViewById(R.id.okBt).performClick();
		// One increment from the initial quantity of 1 gives 2 in the cart.
		assertEquals(2, CartDao.loadAll().get(0).getNum());
		// carNumTv shows 1 while the cart holds two units, so it counts cart entries.
		assertEquals("1", ((TextView) page.findViewById(R.id.carNumTv)).getText().toString());

		page.findViewById(R.id.buyBt).performClick();
		page.findViewById(R.id.okBt).performClick();
		Intent order = nextStarted();
		assertEquals(CreateOrderActivity.class.getName(), order.getComponent().getClassName());
		// The order carries the full items string for sku 1031, quantity 2.
		assertEquals("103:1031:2:shl", order.getStringExtra("items"));
	}

	/**
	 * "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its page
	 * fragments. This finds page index of the given pager and returns that page's view.
	 */
	private static View page(FragmentActivity activity, int pagerId, int index) {
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + index).getView();
	}

	/**
	 * Reads title and subtitle from the detail pager's first page, joined as "title/subtitle".
	 */
	private static String productTitle(ProductDetatilActivity detail) {
		View page = page(detail, R.id.viewpager, 0);
		return ((TextView) page.findViewById(R.id.titleTv)).getText() + "/" + ((TextView) page.findViewById(R.id.SubtitleTv)).getText();
	}

	@Test
	public void productDetailWithoutRecommendationsShowsItsTitleAlsoAfterRotation() {
		// Leaves only item 101 on the server, so the product has nothing to recommend.
		server.store.table("items").removeIf(g -> ((Number) g.get("ItemId")).intValue() != 101);
		final RecommProList list = openList("运动");
		LocalServer.idleUntil(() -> list.gridAdapter.items.size() == 1);
		list.gridView.performItemClick(null, 0, 0);
		ActivityController<ProductDetatilActivity> controller = Robolectric.buildActivity(ProductDetatilActivity.class, nextStarted()).setup();
		final ProductDetatilActivity detail = controller.get();
		LocalServer.idleUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0") != null);
		assertEquals("纯棉运动T恤/透气速干", productTitle(detail));

		// recreate simulates a configuration change such as rotation. The new activity must load
		// the sku buttons and the title again.
		controller.recreate();
		final ProductDetatilActivity rotated = controller.get();
		LocalServer.idleUntil(() -> ((RadioGroup) rotated.findViewById(R.id.productRG)).getChildCount() == 2);
		assertEquals("纯棉运动T恤/透气速干", productTitle(rotated));

		// This reply has an empty review list. The page must still show the title.
		server.on("getItemInfo", r -> "{\"code\":\"Success\",\"msg\":{\"ItemId\":101,\"Title\":\"纯棉运动T恤\",\"Subtitle\":\"透气速干\","
				+ "\"ItemSku\":[{\"SkuId\":1011,\"SukName\":\"M\",\"Price\":59.0}]},\"ItemReviewList\":[]}");
		final ProductDetatilActivity noList = Robolectric.buildActivity(ProductDetatilActivity.class, nextStartedDetail("101")).setup().get();
		LocalServer.idleUntil(() -> noList.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0") != null);
		assertEquals("纯棉运动T恤/透气速干", productTitle(noList));
	}

	/**
	 * Starts the detail through its own start helper and returns the intent that was recorded.
	 */
	private static Intent nextStartedDetail(String proId) {
		ProductDetatilActivity.start(RuntimeEnvironment.getApplication(), proId);
		return nextStarted();
	}

	@Test
	public void pictureDetailPageListsTheCommentsOfItsLinkAlsoAfterRotation() throws Exception {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		String product = "{\"ItemId\":\"103\",\"Title\":\"瑜伽垫加厚\",\"ItemSku\":[{\"SkuId\":1031,\"SukName\":\"标准\",\"Price\":89.0}]}";
		// Two reviews are passed in the link. The second one has an empty Nick.
		String comments = "[{\"ReviewId\":7,\"Nick\":\"跑者小王\",\"Content\":\"很防滑\",\"StarLevel\":5,\"Created\":\"2024-05-01 10:00:00\"},"
				+ "{\"ReviewId\":8,\"Nick\":\"\",\"Content\":\"有点厚\",\"StarLevel\":3,\"Created\":\"2024-05-02 10:00:00\"}]";
		assertTrue(UrlHandler.handleUrl(null, caller, "activity://com.rentenia.xingzhizhul.mall.detail.ProductDetailPicInfoActivity&proid=String>"
				+ URLEncoder.encode(product, "UTF-8") + "&tag=String>2&comlist=String>" + URLEncoder.encode(comments, "UTF-8") + "&proprm=String>"
				+ URLEncoder.encode("<p>材质:TPE</p>", "UTF-8") + "&pro_id=String>103"));
		ActivityController<ProductDetailPicInfoActivity> controller = Robolectric.buildActivity(ProductDetailPicInfoActivity.class, nextStarted()).setup();
		// Idling the main looper lets the pager attach page 1 before its list is read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) page(controller.get(), R.id.viewpage, 1).findViewById(R.id.commitListview_s);
		assertEquals(View.VISIBLE, list.getVisibility());
		// Page 1's comment list is visible and holds three rows for the two reviews. The same
		// holds after recreate, so the comments are rebuilt from the link's extras.
		assertEquals(3, list.getAdapter().getCount());

		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		list = (ListView) page(controller.get(), R.id.viewpage, 1).findViewById(R.id.commitListview_s);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(3, list.getAdapter().getCount());
	}
}
