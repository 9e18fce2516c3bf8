package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.mine.FileCleaner;
import com.rentenia.xingzhizhul.mine.SettingActivity;
import com.rentenia.xingzhizhul.testsupport.LocalServer;
import com.rentenia.xingzhizhul.topic.TopicCatsEntity;
import com.rentenia.xingzhizhul.topic.TopicIndexActivity;
import com.rentenia.xingzhizhul.topic.game.GameActivity;
import com.rentenia.xingzhizhul.weight.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;

import app.util.SettingsPrefs;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
	private ShopServer server;
	/**
	 * Content of the files that tests publish with server.saveFile. setUp refills the same array
	 * before each test.
	 */
	private final byte[] apk = new byte[54321];

	@Before
	public void setUp() {
		server = LocalServer.start();
		// The fixed seed gives the same 54321 bytes on every run, so a failing comparison can be
		// reproduced.
		new Random(7).nextBytes(apk);
		// Storage counts as mounted by default. The tests that need a missing card switch it to
		// MEDIA_UNMOUNTED themselves, after setUp.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		delete(new File(FileCleaner.cacheDir).getParentFile()); // a fresh install has no <external>/rentenia yet
	}

	/**
	 * Deletes depth first, because File.delete cannot remove a directory that still has entries.
	 * listFiles returns null for a plain file or a missing path, so the loop guard ends the
	 * recursion there, and delete on a missing file just returns false.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		file.delete();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Runs the loopers through LocalServer.idleUntil until some activity start has been recorded.
	 * It then takes that start with getNextStartedActivity, so a later call waits for the next
	 * one. The assertions require a view intent with the package-archive MIME type, and the
	 * intent's data path names the downloaded file.
	 */
	private static Intent awaitInstall() {
		LocalServer.idleUntil(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
		Intent install = shadowOf(App.getInstance()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		return install;
	}

	private static NotificationManager notifications() {
		return (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void updateCheckShowsTheNewVersionAndDownloadsItWithNotificationProgress() throws Exception {
		// The update file is read straight from the server first, so the downloaded copy can be
		// compared byte for byte.
		byte[] update;
		try (InputStream in = new URL(server.baseUrl() + "files/xzz.apk").openStream()) {
			update = in.readAllBytes();
		}
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.updateSystemLL).performClick();
		LocalServer.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialogBody) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.dialogBody)).getText().toString());

		dialog.findViewById(R.id.confirmBt).performClick();
		// This is checked right after the click, with no idling, so the progress notification with
		// id 0x12 must be posted within the click itself.
		assertNotNull(shadowOf(notifications()).getNotification(0x12));
		Intent install = awaitInstall();
		assertArrayEquals(update, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		// By the time the install intent exists, the same notification id has been cancelled.
		assertNull(shadowOf(notifications()).getNotification(0x12));
	}

	/**
	 * Edits the server's stored "version" map in place, so the next update check returns the given
	 * download address and ForceUpdate flag. It then opens settings, waits for the update dialog's
	 * body and confirms it. The unchecked cast is why the warning is suppressed.
	 */
	@SuppressWarnings("unchecked")
	private void confirmUpdate(String downloadUrl, int forceUpdate) {
		Map<String, Object> version = (Map<String, Object>) server.store.value("version");
		version.put("NewClientLoadPath", downloadUrl);
		version.put("ForceUpdate", forceUpdate);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.updateSystemLL).performClick();
		LocalServer.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialogBody) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmBt).performClick();
	}

	/**
	 * Only the start of the download is asserted: the notification appears at once.
	 */
	@Test
	public void updateAtAnHttpsAddressStartsItsDownload() {
		// the replacement server speaks only http, so the download that starts here then fails
		confirmUpdate("https://127.0.0.1:" + server.port() + "/files/xzz.apk", 0);
		assertNotNull(shadowOf(notifications()).getNotification(0x12));
	}

	@Test
	public void updateWhoseFileIsGoneClearsItsNotificationAndSaysSo() {
		// gone.apk is an address the server does not serve, so the download fails. The failure
		// must show the network toast and remove notification 0x12.
		confirmUpdate(server.baseUrl() + "files/gone.apk", 0);
		assertNotNull(shadowOf(notifications()).getNotification(0x12));
		LocalServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("当前网络状况恶劣，請稍候再试！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(notifications()).getNotification(0x12));
	}

	/**
	 * ForceUpdate 1 with no storage card must show the card toast synchronously. It must also
	 * close the dialog it opened, so the latest dialog is no longer showing.
	 */
	@Test
	public void forcedUpdateWithoutStorageCardClosesItsProgressDialog() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		confirmUpdate(server.baseUrl() + "files/xzz.apk", 1);
		assertEquals("请插入储存卡", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void gameCentreRowDownloadsItsApkAndInstallsIt() throws Exception {
		// Expected bytes come from the file the server serves for game row 21's Url.
		byte[] served = server.servedFile(String.valueOf(server.store.row("games", "Id", 21).get("Url")));
		TopicIndexActivity index = Robolectric.buildActivity(TopicIndexActivity.class).setup().get();
		ListView cats = index.findViewById(R.id.topic_index_listView_list);
		// Waits for more than two categories, so the row with catId 70 is present before the
		// search.
		LocalServer.idleUntil(() -> cats.getAdapter() != null && cats.getAdapter().getCount() > 2);
		// Row 0 is skipped. Every later row whose catId is 70 gets clicked.
		for (int i = 1; i < cats.getAdapter().getCount(); i++) {
			if (((TopicCatsEntity) cats.getAdapter().getItem(i)).getCatId() == 70) {
				cats.performItemClick(null, i, i);
			}
		}
		// LocalServer.next obtains the GameActivity that the category click started from the
		// index.
		GameActivity games = LocalServer.next(index, GameActivity.class);
		ViewGroup rows = games.findViewById(R.id.jxGameLL);
		LocalServer.idleUntil(() -> rows.getChildCount() == 2);
		rows.getChildAt(0).performClick();
		Intent install = awaitInstall();
		// The apk is saved directly under FileCleaner.cacheDir, with a name ending in .apk.
		assertEquals(FileCleaner.cacheDir + "/斗地主.apk", install.getData().getPath());
		assertArrayEquals(served, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void appLinkInWebPageAsksThenDownloadsInChunksInstallsAndReinstallsFromRecord() throws Exception {
		// Setting DownloadConfirm to 1 makes the link ask for confirmation before downloading.
		SettingsPrefs.putInt("DownloadConfirm", 1);
		String url = server.saveFile("game.apk", apk) + "?v=2&from=web"; // the address has its own query
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		WebViewActivity.launch(host, "app://packet=com.example.game&downloadUrl=" + URLEncoder.encode(url, "utf-8") + "&title=%E6%B8%B8%E6%88%8F&AdId=7", "游戏", 0);
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		// The web activity finishes during setup, so an app link never leaves a page on screen.
		assertTrue(web.isFinishing());
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确认下载 游戏？", ((TextView) confirm.findViewById(R.id.titleTV)).getText().toString());
		confirm.findViewById(R.id.confirmBt).performClick();

		Intent install = awaitInstall();
		assertEquals(FileCleaner.cacheDir + "/游戏.apk", install.getData().getPath());
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		// Of all the com.tiaoqu.download progress broadcasts, the last one must report "current"
		// equal to the full file length.
		Intent last = shadowOf(App.getInstance()).getBroadcastIntents().stream()
				.filter(i -> "com.tiaoqu.download".equals(i.getAction())).reduce((a, b) -> b).get();
		assertEquals(apk.length, last.getIntExtra("current", 0));
		// Completion is also reported to the server, as a stats row with statType 7 and action 2.
		LocalServer.idleUntil(() -> server.store.table("stats").stream()
				.anyMatch(s -> Integer.valueOf(7).equals(s.get("statType")) && Integer.valueOf(2).equals(s.get("action"))));

		// Tasks are keyed by the full address, query included. The test waits until this one is
		// marked finished before starting it again.
		LocalServer.idleUntil(() -> download.DownloadManager.tasks.get(url).isFinished());
		download.DownloadManager.startDownloadTask(7, host, url, "游戏", "com.example.game", 0);
		// Starting a finished download again must produce an install intent for the same file.
		assertEquals(install.getData(), awaitInstall().getData());
	}

	@Test
	public void adApkDownloadShowsItsNotificationThenInstalls() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		AdActions.instance.download(host, server.saveFile("gift.apk", apk), "礼包", "com.example.gift");
		// The ad download's notification id is read from DownloadTask.nextNotificationId. The id
		// must be non-negative, and that notification exists right after the call.
		assertTrue(DownloadTask.nextNotificationId >= 0);
		assertNotNull(shadowOf(notifications()).getNotification(DownloadTask.nextNotificationId));
		Intent install = awaitInstall();
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		assertNull(shadowOf(notifications()).getNotification(DownloadTask.nextNotificationId));
	}

	@Test
	public void appLinkWhoseFileIsGoneEndsItsDownloadAndStartsAgainOnTheNextTap() {
		String url = server.baseUrl() + "files/gone.apk";
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		for (int tap = 0; tap < 2; tap++) {
			// This address has no query of its own, so it is inserted unencoded.
			WebViewActivity.launch(host, "app://packet=com.example.gone&downloadUrl=" + url + "&title=%E6%B8%B8%E6%88%8F&AdId=7", "游戏", 0);
			Robolectric.buildActivity(WebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup();
			assertEquals("游戏正在下载", ShadowToast.getTextOfLatestToast());
			LocalServer.idleUntil(() -> !download.DownloadManager.tasks.containsKey(url));
			assertEquals(0, shadowOf(notifications()).size());
		}
	}

	@Test
	public void adApkTappedAgainWhileDownloadingStartsNoSecondDownloadAndAfterItsEndDoes() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		String url = server.saveFile("gift.apk", apk);
		// With storage unmounted, the first call only toasts. Mounting again and downloading a
		// missing file then shows exactly one notification, which goes away once that download
		// fails.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		AdActions.instance.download(host, url, "礼包", "com.example.gift");
		assertEquals("请插入储存卡", ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AdActions.instance.download(host, server.baseUrl() + "files/gone.apk", "礼包", "com.example.gift");
		assertEquals(1, shadowOf(notifications()).size());
		LocalServer.idleUntil(() -> shadowOf(notifications()).size() == 0);

		AdActions.instance.download(host, url, "礼包", "com.example.gift");
		SystemClock.sleep(1000); // the user taps the ad again a second later
		// The second tap comes while the first download is still running. The single notification
		// shows that no second download was started.
		AdActions.instance.download(host, url, "礼包", "com.example.gift");
		assertEquals(1, shadowOf(notifications()).size());
		Intent install = awaitInstall();
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));

		// After the download has ended, tapping again leads to an install of the same file.
		AdActions.instance.download(host, url, "礼包", "com.example.gift");
		assertEquals(install.getData(), awaitInstall().getData());
	}
}
