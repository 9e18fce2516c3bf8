/*
 * Robolectric tests for the categories tab, run against a local ShopServer. openClassify opens
 * MainActivity, switches to the tab tagged "ClassifyActivity", builds ClassifyActivity from that
 * tab's content intent, and waits for the expected number of tags in the grid. The tests check the
 * cached category data, the list intents opened from tags and from the all-products button, and
 * drags on the PullToRefreshView through raw touch events.
 */
package com.rentenia.xingzhizhul.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.MainActivity;
import com.rentenia.xingzhizhul.mall.RecommProList;
import com.rentenia.xingzhizhul.testsupport.LocalServer;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.util.List;

import app.util.SettingsPrefs;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ClassifyJobsTest {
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
	 * The tab's activity is built by hand from the intent held in its ShadowTabSpec. The method
	 * returns only once the grid adapter holds exactly tagCount tags, so callers can wait for
	 * either the cached count or the refreshed count.
	 */
	private static ClassifyActivity openClassify(final int tagCount) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getTabHost().setCurrentTabByTag("ClassifyActivity");
		ShadowTabHost.ShadowTabSpec tab = Shadow.extract(((ShadowTabHost) Shadow.extract(main.getTabHost())).getCurrentTabSpec());
		final ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class, tab.getContentAsIntent()).setup().get();
		LocalServer.idleUntil(() -> classify.findViewById(R.id.gv) != null
				&& ((GridView) classify.findViewById(R.id.gv)).getAdapter().getCount() == tagCount);
		return classify;
	}

	@Test
	public void categoriesTabShowsTagsAndOpensTheirLists() {
		openClassify(2);
		// The first load stores the server's categories in the classifyData preference.
		assertTrue(SettingsPrefs.getString2("classifyData").contains("运动服饰"));
		// second start: the cached page first, then the server's changed one
		((List<?>) server.store.table("categories").get(0).get("TagList")).remove(0);
		final ClassifyActivity classify = openClassify(1);
		GridView tags = (GridView) classify.findViewById(R.id.gv);

		// Drains every start recorded so far, so the next getNextStartedActivity returns only the
		// one caused by the click below.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		tags.performItemClick(null, 0, 0);
		Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(RecommProList.class.getName(), list.getComponent().getClassName());
		assertEquals("12", list.getStringExtra("catid"));

		classify.findViewById(R.id.allProduct).performClick();
		list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("12", list.getStringExtra("catid"));
		assertEquals("运动服饰", list.getStringExtra("key"));
	}

	// Drags by the given distance (a multiple of 20, down when positive) from near the pulled edge; returns the label
	// of the edge's indicator before the release
	private static String drag(PullToRefreshView pull, int distance, View edge) {
		// Downward drags start 10 px below the top and upward drags start 10 px above the bottom,
		// so each pull begins at the edge it pulls.
		int fromY = distance > 0 ? 10 : pull.getHeight() - 10;
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		int step = distance > 0 ? 20 : -20;
		// Sends a MOVE every 20 px and stops after reaching fromY + distance. For distance 300,
		// fromY is 10, the moves run from y = 30 to 310, and the loop exits at 330. A distance
		// that is not a multiple of 20 never meets the stop value.
		for (int y = fromY + step; y != fromY + distance + step; y += step) {
			pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		// The label is read before ACTION_UP, while the indicator still shows the pulled state.
		String label = ((TextView) edge.findViewById(R.id.pullTextView)).getText().toString();
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, fromY + distance, 0));
		return label;
	}

	@Test
	public void eachPullOnTheOnlyCategoryEndsSoTheNextPullWorks() {
		// Removes the second category from the server, so only one category remains. It has two
		// tags, which openClassify waits for.
		server.store.table("categories").remove(1);
		ClassifyActivity classify = openClassify(2);
		PullToRefreshView pull = (PullToRefreshView) classify.findViewById(R.id.pull);

		// Footer, header, then footer again: each drag reaches its release label only if the
		// previous pull has ended.
		assertEquals("松开加载更多", drag(pull, -300, pull.footerView));
		assertEquals("松开刷新", drag(pull, 300, pull.headerView));
		assertEquals("松开加载更多", drag(pull, -300, pull.footerView));
	}
}
