package com.rentenia.xingzhizhul.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.MainActivity;
import com.rentenia.xingzhizhul.mall.RecommProList;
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

	@Test
	public void categoriesTabShowsTagsAndOpensTheirLists() {
		SettingsPrefs.putString("classifyData", "{\"code\":\"Success\",\"msg\":\"[]\"}");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getTabHost().setCurrentTabByTag("ClassifyActivity");
		ShadowTabHost.ShadowTabSpec tab = Shadow.extract(((ShadowTabHost) Shadow.extract(main.getTabHost())).getCurrentTabSpec());
		final ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class, tab.getContentAsIntent()).setup().get();
		LocalServer.idleUntil(() -> classify.classifyList != null && classify.classifyList.size() == 2
				&& classify.findViewById(R.id.gv) != null);
		assertTrue(SettingsPrefs.getString2("classifyData").contains("运动服饰"));
		GridView tags = (GridView) classify.findViewById(R.id.gv);
		assertEquals(2, tags.getAdapter().getCount());

		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		tags.performItemClick(null, 1, 0);
		Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(RecommProList.class.getName(), list.getComponent().getClassName());
		assertEquals("12", list.getStringExtra("catid"));

		classify.findViewById(R.id.allProduct).performClick();
		list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("11,12", list.getStringExtra("catid"));
		assertEquals("运动服饰", list.getStringExtra("key"));
	}
}
