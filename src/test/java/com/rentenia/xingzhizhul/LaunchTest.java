/*
 * Robolectric tests of the app start. The welcome screen hands off to the main screen, tab clicks
 * move the selection, and a signed-out user with a saved address gets a VIP card prompt whose
 * button opens verification. Each test runs against a local ShopServer that is started before it
 * and stopped after it.
 */
package com.rentenia.xingzhizhul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.util.SettingsPrefs;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.address.AddressDao;
import com.rentenia.xingzhizhul.address.AddressEntity;
import com.rentenia.xingzhizhul.mine.member.VipVerifyActivity;
import com.rentenia.xingzhizhul.testsupport.LocalServer;
import com.rentenia.xingzhizhul.weight.DialogManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	private ShopServer server;

	@Before
	public void startServer() {
		server = LocalServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void launcherOpensMainWithItsTabs() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// After setup, the welcome screen must already have started the main screen, be finishing,
		// and have recorded a screen width.
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		assertTrue(SettingsPrefs.getScreenWidth() > 0);

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// The first tab starts selected in the highlight colour, and the tab tagged MallActivity
		// is current.
		assertEquals(main, MainActivity.instance);
		assertTrue(main.findViewById(R.id.tabItemIv1).isSelected());
		assertEquals(0xffe42d6b, ((TextView) main.findViewById(R.id.tabIem1)).getCurrentTextColor());
		assertEquals(View.VISIBLE, main.findViewById(R.id.tabItemLL3).getVisibility());
		assertEquals("MallActivity", main.getTabHost().getCurrentTabTag());

		// Clicking the fifth tab selects it and switches to MineActivity, while the first tab's
		// text drops to the grey colour.
		main.findViewById(R.id.tabItemLL5).performClick();
		assertTrue(main.findViewById(R.id.tabItemIv5).isSelected());
		assertEquals("MineActivity", main.getTabHost().getCurrentTabTag());
		assertFalse(main.findViewById(R.id.tabItemIv1).isSelected());
		assertEquals(0xff7e7e7e, ((TextView) main.findViewById(R.id.tabIem1)).getCurrentTextColor());
	}

	@Test
	public void signedOutWithASavedAddressTheStartPromptsForTheVipCardWhoseButtonOpensVerify() {
		DialogManager.toastState = 0; // as in a new process
		// A saved address with no signed-in user is the case that leads to the prompt.
		AddressEntity address = new AddressEntity();
		address.setS_name("张三");
		address.setS_mobile("13812345678");
		AddressDao.saveAddress(address);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
		// The prompt appears asynchronously, so the test waits for the static state to reach 1. It
		// then picks the shown dialog that carries a msgTV view.
		LocalServer.idleUntil(() -> DialogManager.toastState == 1);
		Dialog prompt = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.msgTV) != null).findFirst().get();
		assertEquals(" 绑定会员卡立享折扣  ", ((TextView) prompt.findViewById(R.id.msgTV)).getText().toString());

		// The prompt's button must start VipVerifyActivity from the main screen and dismiss the
		// dialog.
		prompt.findViewById(R.id.bt).performClick();
		assertEquals(VipVerifyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertFalse(prompt.isShowing());
	}
}
