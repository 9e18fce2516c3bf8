/*
 * Covers the game centre, the bean task centre and the signed bean web pages, with user 1001
 * signed in on the local shop server. One test reaches the game screens from a topic category. One
 * runs an install task end to end: server-served APK, download broadcast, faked install, reward.
 * It then checks that a repeat claim and a wrong file are both refused. The last checks the
 * `u`/`s`/`v` query parameters that `GameWebViewActivity.buildUrl` adds, and the page's loading
 * and detail controls.
 */
package com.rentenia.xingzhizhul.topic.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.ListView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.mine.MineActivity;
import com.rentenia.xingzhizhul.net.BeanPageUrls;
import com.rentenia.xingzhizhul.testsupport.LocalServer;
import com.rentenia.xingzhizhul.topic.TopicCatsEntity;
import com.rentenia.xingzhizhul.topic.TopicIndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
	private ShopServer server;

	@Before
	public void setUp() {
		server = LocalServer.start();
		LocalServer.signIn(server, 1001);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void gameCentreShowsItsSectionsAndACategoryList() {
		TopicIndexActivity index = Robolectric.buildActivity(TopicIndexActivity.class).setup().get();
		ListView cats = (ListView) index.findViewById(R.id.topic_index_listView_list);
		// The categories load asynchronously, so the test waits for more than two entries before
		// scanning them.
		LocalServer.idleUntil(() -> cats.getAdapter() != null && cats.getAdapter().getCount() > 2);
		// Index 0 is skipped. Every later entry whose `catId` is 70 gets clicked, which opens
		// `GameActivity`.
		for (int i = 1; i < cats.getAdapter().getCount(); i++) {
			if (((TopicCatsEntity) cats.getAdapter().getItem(i)).getCatId() == 70) {
				cats.performItemClick(null, i, i);
			}
		}
		GameActivity games = LocalServer.next(index, GameActivity.class);
		// Once loaded, the game screen shows two games in each of its two lists and hides its
		// third section.
		LocalServer.idleUntil(() -> games.jxGameList.getChildCount() == 2);
		assertEquals(2, games.h5GameList.getChildCount());
		assertEquals(View.GONE, games.qwGameLayout.getVisibility());

		games.jxGameAllText.performClick();
		GameDatilListActivity list = LocalServer.next(games, GameDatilListActivity.class);
		LocalServer.idleUntil(() -> list.adapter.getCount() == 2);
	}

	@Test
	public void installTaskPaysItsBeansOnceAndASecondClaimIsRefused() throws Exception {
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		mine.findViewById(R.id.recommend_rl).performClick();
		IntegralCenterActivity center = LocalServer.next(mine, IntegralCenterActivity.class);
		// The centre is ready when both tasks are listed and the balance shows the 120 beans
		// stored for user 1001.
		LocalServer.idleUntil(() -> center.primaryAdapter.getCount() == 2 && "120".contentEquals(center.yuETv.getText()));

		center.primaryAdapter.getView(0, null, null).performClick();
		LocalServer.idleUntil(() -> center.muneLL.findViewWithTag("com.example.weather") != null);
		// Tapping a task registers it under its package name, in `pendingTasks` and as a row
		// tagged with that name.
		IntegralCenterEntity task = center.primaryAdapter.pendingTasks.get("com.example.weather");
		// the APK the server serves for the task, as the download writes it (its MD5 in hex begins with 0)
		File apk = new File(App.getInstance().getCacheDir(), "weather.apk");
		try (InputStream in = new URL(task.getAppUrl()).openStream()) {
			Files.write(apk.toPath(), in.readAllBytes());
		}
		// The assertion pins that this file's digest comes out shorter than 32 characters, so the
		// reward path runs with such a digest.
		assertTrue(IntegralCenterActivity.computeMd5(apk.getPath()).length() < 32);
		center.sendBroadcast(new Intent("com.tiaoqu.download").putExtra("PackName", "com.example.weather")
				.putExtra("current", 3).putExtra("total", 3).putExtra("filePath", apk.getPath()));
		ShadowLooper.idleMainLooper();
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.weather";
		// Registers the package with the shadow package manager so the task row sees the app as
		// installed.
		shadowOf(center.getPackageManager()).installPackage(info);
		View row = center.muneLL.findViewWithTag("com.example.weather");
		row.findViewById(R.id.bt).performClick();
		// Advances the main looper's clock by 30 seconds so delayed steps of the claim run. The
		// balance then goes from 120 to 170, a 50-bean reward, both on screen and in the store.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		LocalServer.idleUntil(() -> "170".contentEquals(center.yuETv.getText()));
		assertEquals(170, ((Number) server.store.row("users", "userId", 1001).get("Beans")).intValue());

		// Submitting the same task again is refused: the failure toast appears, and the balance
		// stays at 170.
		new RewardSubmitTask(center, apk.getPath(), task).run();
		LocalServer.idleUntil(() -> "奖励领取失败，请在历史任务中领取".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("170", center.yuETv.getText().toString());

		// a file that is not the task's APK is refused
		center.primaryAdapter.getView(1, null, null).performClick();
		LocalServer.idleUntil(() -> center.primaryAdapter.pendingTasks.get("com.example.note") != null);
		File other = new File(App.getInstance().getCacheDir(), "note.apk");
		Files.write(other.toPath(), new byte[] {1, 2, 3});
		// The same failure text is already the latest toast, so it is cleared first. Otherwise the
		// wait below would pass without a new refusal.
		ShadowToast.reset();
		new RewardSubmitTask(center, other.getPath(), center.primaryAdapter.pendingTasks.get("com.example.note")).run();
		LocalServer.idleUntil(() -> "奖励领取失败，请在历史任务中领取".equals(ShadowToast.getTextOfLatestToast()));
		// A file that differs from the task's APK earns nothing, so the stored beans stay at 170.
		assertEquals(170, ((Number) server.store.row("users", "userId", 1001).get("Beans")).intValue());

		center.bn2.performClick();
		// The second tab loads its own list of two tasks.
		LocalServer.idleUntil(() -> center.secondaryAdapter.getCount() == 2);
	}

	@Test
	public void beanPagesAreSignedOnceForTheSignedInUser() {
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		mine.findViewById(R.id.my_pea).performClick();
		Intent intent = shadowOf(mine).getNextStartedActivity();
		assertEquals(GameWebViewActivity.class.getName(), intent.getComponent().getClassName());
		String url = intent.getStringExtra("url");
		Uri uri = Uri.parse(url);
		assertEquals("1001", uri.getQueryParameter("u"));
		// The bean page URL carries the user id in `u` and a 32-character `v`. `buildUrl` returns
		// such a URL unchanged.
		assertEquals(32, uri.getQueryParameter("v").length());
		assertEquals(url, GameWebViewActivity.buildUrl(url));
		// A URL without those parameters gets `&u=1001&s=` appended after its existing query.
		assertTrue(GameWebViewActivity.buildUrl("http://x/p?a=1").startsWith("http://x/p?a=1&u=1001&s="));

		GameWebViewActivity web = Robolectric.buildActivity(GameWebViewActivity.class, intent).setup().get();
		assertEquals(View.GONE, web.findViewById(R.id.closeTV).getVisibility());
		WebViewClient client = shadowOf(web.webView).getWebViewClient();
		client.onPageStarted(web.webView, url, null);
		// The page client toggles the loading layout: it is shown when a page starts and hidden
		// when it finishes.
		assertEquals(View.VISIBLE, web.loadingLayout.getVisibility());
		client.onPageFinished(web.webView, url);
		assertEquals(View.GONE, web.loadingLayout.getVisibility());
		TextView detail = (TextView) web.findViewById(R.id.rightTv);
		assertEquals("明细", detail.getText().toString());
		detail.performClick();
		// The detail button loads `beanDetailUrl` signed in the same way. `LocalServer.start` has
		// already moved that URL onto the local server's base.
		assertTrue(shadowOf(web.webView).getLastLoadedUrl().startsWith(BeanPageUrls.beanDetailUrl + "?u=1001&s="));
	}
}
