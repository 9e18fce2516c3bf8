package com.rentenia.xingzhizhul.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.MainActivity;
import com.rentenia.xingzhizhul.carts.CartDao;
import com.rentenia.xingzhizhul.carts.GoodsEntity;
import com.rentenia.xingzhizhul.mall.detail.ProductDetatilActivity;
import com.rentenia.xingzhizhul.testsupport.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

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
		RecommProList.pageSize = 20;
	}

	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static MallActivity openMall() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowTabHost tabs = Shadow.extract(main.getTabHost());
		ShadowTabHost.ShadowTabSpec first = Shadow.extract(tabs.getCurrentTabSpec());
		final MallActivity mall = Robolectric.buildActivity(MallActivity.class, first.getContentAsIntent()).setup().get();
		LocalServer.idleUntil(() -> ((LinearLayout) mall.findViewById(R.id.mall_module_one)).getChildCount() > 0);
		return mall;
	}

	@Test
	public void mallHomeDrawsTheServerPageAndRoutesItsLinks() {
		SettingsPrefs.putString("mall_pro", "{broken");
		MallActivity mall = openMall();
		assertEquals(2, mall.tuijianList.size());
		assertEquals(2, ((android.widget.GridView) mall.findViewById(R.id.mall_classification)).getAdapter().getCount());
		LinearLayout first = (LinearLayout) mall.findViewById(R.id.mall_module_one);
		assertEquals("运动服饰", ((TextView) first.findViewById(R.id.mall_class)).getText().toString());
		assertEquals("纯棉运动T恤", ((TextView) first.findViewById(R.id.mall_class_two_title_text)).getText().toString());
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
		mall.searchInput.onEditorAction(3);
		assertNull(nextStarted());
		mall.searchInput.setText("运动");
		mall.searchInput.onEditorAction(3);
		Intent list = nextStarted();
		assertEquals(RecommProList.class.getName(), list.getComponent().getClassName());
		assertEquals("运动", list.getStringExtra("key"));
	}

	private static RecommProList openList(String key) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommProList.class).putExtra("key", key).putExtra("catid", "0");
		return Robolectric.buildActivity(RecommProList.class, intent).setup().get();
	}

	@Test
	public void productListPagesSortsAndOpensTheDetail() {
		RecommProList.pageSize = 2;
		final RecommProList list = openList("运动");
		LocalServer.idleUntil(() -> list.gridAdapter.items.size() == 2);
		list.loadMore(list.refreshViewGrid);
		LocalServer.idleUntil(() -> list.gridAdapter.items.size() == 3);
		assertTrue(list.allLoaded);
		list.loadMore(list.refreshViewGrid);
		assertEquals("商品已加载完", ShadowToast.getTextOfLatestToast());

		list.findViewById(R.id.bn3).performClick();
		LocalServer.idleUntil(() -> list.gridAdapter.items.size() == 2 && list.gridAdapter.items.get(0).getItemId().equals("104"));
		assertEquals("106", list.gridAdapter.items.get(1).getItemId());

		list.gridView.performItemClick(null, 1, 0);
		assertEquals("106", nextStarted().getStringExtra("proid"));

		final RecommProList none = openList("帐篷");
		LocalServer.idleUntil(() -> none.randomAdapter != null && none.randomAdapter.items.size() == 4);
	}

	@Test
	public void productListShowsItsCachedPageWhenTheServerIsGone() {
		final RecommProList list = openList("运动");
		LocalServer.idleUntil(() -> list.gridAdapter.items.size() == 3);
		server.stop();
		RecommProList again = openList("运动");
		assertEquals(3, again.gridAdapter.items.size());
		assertEquals("101", again.listAdapter.items.get(0).getItemId());
	}

	@Test
	public void flashSaleCountsDownAndRestartsTheCountOnRefresh() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PanibuyingActivity.class).putExtra("aid", "1");
		final PanibuyingActivity sale = Robolectric.buildActivity(PanibuyingActivity.class, intent).setup().get();
		sale.findViewById(R.id.timeLL4).performClick();
		assertEquals(android.view.View.INVISIBLE, sale.indicatorView4.getVisibility());
		LocalServer.idleUntil(() -> sale.promData != null);
		System.out.println("DBGP " + new com.google.gson.Gson().toJson(sale.promData));
		assertEquals(4, sale.promData.getMsg().length);
		assertEquals(2, sale.adapter.getCount());
		assertEquals("早场", ((TextView) sale.findViewById(R.id.nameTv1)).getText().toString());

		sale.findViewById(R.id.timeLL4).performClick();
		assertEquals(android.view.View.VISIBLE, sale.indicatorView4.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(Math.abs(sale.countdown4) - 3, sale.remaining);
		int shown = Integer.parseInt(((TextView) sale.findViewById(R.id.secondTv)).getText().toString());
		assertEquals(sale.remaining % 60, shown);

		final PaniBuyingDataEntity before = sale.promData;
		sale.onHeaderRefresh(sale.refreshView);
		LocalServer.idleUntil(() -> sale.promData != before);
		sale.findViewById(R.id.timeLL4).performClick();
		sale.updateCountdown();
		assertEquals(Math.abs(sale.countdown4), sale.remaining);
	}

	@Test
	public void productDetailAddsTheChosenSpecToTheCart() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetatilActivity.class).putExtra("proid", "101");
		final ProductDetatilActivity detail = Robolectric.buildActivity(ProductDetatilActivity.class, intent).setup().get();
		LocalServer.idleUntil(() -> ((RadioGroup) detail.findViewById(R.id.productRG)).getChildCount() == 2);

		detail.findViewById(R.id.addCarBt).performClick();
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
	}
}
