package com.rentenia.xingzhizhul.topic.feevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.pay.PayDialog;
import com.rentenia.xingzhizhul.testsupport.LocalServer;
import com.rentenia.xingzhizhul.topic.TopicCatsEntity;
import com.rentenia.xingzhizhul.topic.TopicIndexActivity;
import com.rentenia.xingzhizhul.user.User;
import com.rentenia.xingzhizhul.user.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class FeeVideoJobsTest {
	private ShopServer server;

	@Before
	public void setUp() {
		server = LocalServer.start();
		Map<String, Object> row = server.store.row("users", "userId", 1001);
		UserSession.getInstance().saveUser(new Gson().fromJson(new Gson().toJson(row), User.class));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static FeeVideoListActivity hub() {
		TopicIndexActivity index = Robolectric.buildActivity(TopicIndexActivity.class).setup().get();
		ListView cats = (ListView) index.findViewById(R.id.topic_index_listView_list);
		LocalServer.idleUntil(() -> cats.getAdapter() != null && cats.getAdapter().getCount() > 2);
		for (int i = 1; i < cats.getAdapter().getCount(); i++) {
			Object item = cats.getAdapter().getItem(i);
			if (item instanceof TopicCatsEntity && ((TopicCatsEntity) item).getCatId() == 67) {
				cats.performItemClick(null, i, i);
			}
		}
		return next(index, FeeVideoListActivity.class);
	}

	@Test
	public void hubFillsItsThreeTabsAndOpensAnchorAndBoughtScreens() {
		FeeVideoListActivity hub = hub();
		LocalServer.idleUntil(() -> hub.uInCharge.getCount() == 2 && hub.aVipInCharge.getCount() == 2 && hub.aInCharge.getCount() == 2);
		assertEquals("剩余观看1次", hub.tvVip2Num.getText().toString());
		assertEquals(View.GONE, hub.tvVip2NoNum.getVisibility());

		hub.bn2.performClick();
		assertEquals(1, hub.vp.getCurrentItem());
		hub.findViewById(R.id.RightTv).performClick();
		FeeVideoAlBuyActivity bought = next(hub, FeeVideoAlBuyActivity.class);
		LocalServer.idleUntil(() -> bought.page1View.findViewById(R.id.emptyLL).getVisibility() == View.VISIBLE);
		bought.rightTabBtn.performClick();
		LocalServer.idleUntil(() -> bought.listAdapter.getCount() == 1);

		ListView anchors = (ListView) hub.mPullAllUser.getChildAt(1);
		anchors.performItemClick(null, 0, 0);
		FeePagerActivity page = next(hub, FeePagerActivity.class);
		try { LocalServer.idleUntil(() -> false, 3000); } catch (AssertionError e) { System.err.println("DBG " + page.targetUserId + " " + page.adapter.getCount() + " [" + page.userNameTv.getText() + "] " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " " + page.isFinishing()); }
		LocalServer.idleUntil(() -> page.adapter.getCount() == 2 && "阿珠".contentEquals(page.userNameTv.getText()));
		page.attentionBt.performClick();
		LocalServer.idleUntil(() -> server.store.rows("follows", "From", 1001).size() == 1);
	}

	@Test
	public void playingSpendsAPlayThenAnEmptyAccountOpensThePayDialog() {
		FeeVideoListActivity hub = hub();
		LocalServer.idleUntil(() -> hub.aVipInCharge.getCount() == 2);
		View cell = hub.aVipInCharge.getView(0, null, null);
		cell.findViewById(R.id.Pic).performClick();
		FeeVideoDetailActivity detail = next(hub, FeeVideoDetailActivity.class);
		LocalServer.idleUntil(() -> detail.detailEntity != null && detail.contentView.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, detail.carsLayout.getVisibility());

		detail.bodyLayout.findViewById(R.id.v_play).performClick();
		LocalServer.idleUntil(() -> detail.detailEntity.getContent().getIsPlayed() == 1);
		assertNotNull(server.store.row("topicPlays", "key", "1001:301"));
		assertEquals(0, ((Number) server.store.row("videoAccounts", "userId", 1001).get("Point")).intValue());

		FeeVideoDetailActivity.start(detail, 302);
		FeeVideoDetailActivity other = next(detail, FeeVideoDetailActivity.class);
		LocalServer.idleUntil(() -> other.detailEntity != null);
		other.bodyLayout.findViewById(R.id.v_play).performClick();
		LocalServer.idleUntil(() -> {
			Intent intent = shadowOf(other).peekNextStartedActivity();
			return intent != null && PayDialog.class.getName().equals(intent.getComponent().getClassName());
		});
		assertTrue(server.store.row("topicPlays", "key", "1001:302") == null);
	}
}
