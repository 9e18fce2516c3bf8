/*
 * Runs app screens against a local ShopServer that is started before each test and stopped after
 * it. One test opens WebViewActivity through launch and checks four things: the title, the URL it
 * loads with the user id and signature, the page the server returns for that URL, and the VIP
 * verification link. The other test presses back on a tab three times. The first press shows the
 * exit banner, the second shows the confirmation that finishes the tab and marks the banner shown
 * in SettingsPrefs, and the third shows the plain confirmation.
 */
package com.rentenia.xingzhizhul.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.MainActivity;
import com.rentenia.xingzhizhul.mall.MallActivity;
import com.rentenia.xingzhizhul.mine.member.VipVerifyActivity;
import com.rentenia.xingzhizhul.testsupport.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.util.SettingsPrefs;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class WebPageAndExitTest {
	/**
	 * A new server for each test, so a row changed in one test, such as the exit ad, does not
	 * reach the next.
	 */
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
	public void webPageShowsTitleAndLoadsTheUrlSignedForTheServer() throws Exception {
		// Signs user 1001 in on this server. The URL assertion below expects that id in the u
		// parameter.
		LocalServer.signIn(server, 1001);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// launch only records the start intent on the host. The next line builds WebViewActivity
		// from that intent, and it is only created, not resumed.
		WebViewActivity.launch(host, server.baseUrl() + "pages/Help.aspx", "帮助", 1);
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(host).getNextStartedActivity()).create().get();
		assertEquals("帮助", ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());

		String loaded = shadowOf(((CustomWebView) web.findViewById(R.id.webView)).webView).getLastLoadedUrl();
		// Only the prefix is checked: the page URL with u=1001 and the start of the s signature
		// parameter.
		assertTrue(loaded, loaded.startsWith(server.baseUrl() + "pages/Help.aspx?u=1001&s="));
		// Fetching the loaded URL checks that the server answers that exact URL with the page for
		// user 1001.
		try (InputStream in = new URL(loaded).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("user 1001"));
		}
		web.findViewById(R.id.verifyPhoneTv).performClick();
		assertEquals(VipVerifyActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backOnATabShowsTheExitBannerOnceThenThePlainConfirmation() {
		// Changes the server's hotData row with AdId 405 in place, giving it an uploaded picture
		// and a toast link, before MainActivity is built.
		Map<String, Object> exitAd = server.store.row("hotData", "AdId", 405);
		exitAd.put("pic", server.saveFile("exit.png", new byte[] {1}));
		exitAd.put("url", "toast://再见");
		Robolectric.buildActivity(MainActivity.class).setup();
		// The test waits until DialogManager.bannerLink is non-empty, meaning the banner data has
		// arrived, before opening a tab.
		LocalServer.idleUntil(() -> !DialogManager.bannerLink.isEmpty());
		Activity tab = Robolectric.buildActivity(MallActivity.class).setup().get();

		// First back press: the banner dialog with a picture. Closing it with closeIv must leave
		// the tab running.
		tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog banner = ShadowDialog.getLatestDialog();
		assertTrue(banner.findViewById(R.id.picIv) != null);
		banner.findViewById(R.id.closeIv).performClick();
		assertFalse(banner.isShowing());
		assertFalse(tab.isFinishing());

		// Second back press: cancelBt on this dialog finishes the tab and stores "show" under
		// exitDialogBanner.
		tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.cancelBt).performClick();
		assertEquals("show", SettingsPrefs.getString2("exitDialogBanner"));
		assertTrue(tab.isFinishing());

		// Third back press, with the banner already marked shown: the plain confirmation with a
		// visible title, which cancelBt closes.
		tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog plain = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, plain.findViewById(R.id.titleTV).getVisibility());
		plain.findViewById(R.id.cancelBt).performClick();
		assertFalse(plain.isShowing());
	}
}
