/*
 * Robolectric tests of the package-purchase and reward payment screens, run against a local shop
 * server. Each screen is started through its static helper from a plain host activity, with a
 * callback that increments completed. This lets tests check that the callback runs only after a
 * successful payment. Server loss is simulated by stopping the server after the screen has loaded
 * and before submitting.
 */
package com.rentenia.xingzhizhul.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.testsupport.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
	private ShopServer server;
	/**
	 * Counts callback calls. JUnit creates a new test instance per test, so it starts at 0 each
	 * time.
	 */
	private int completed;

	@Before
	public void setUp() {
		server = LocalServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void packagePurchaseByAlipayStaysOpenUntilPaid() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		PayActivity.startWithCallback(caller, () -> completed++, 1);
		Intent open = shadowOf(caller).getNextStartedActivity();
		final PayActivity pay = Robolectric.buildActivity(PayActivity.class, open).setup().get();
		final TextView total = (TextView) pay.findViewById(R.id.tvTotalMoney);
		// The total starts at 2, and two plus taps raise it to 6, 2 per tap.
		LocalServer.idleUntil(() -> "2元".equals(total.getText().toString()), 5000);
		pay.findViewById(R.id.ivPlus).performClick();
		pay.findViewById(R.id.ivPlus).performClick();
		assertEquals("6元", total.getText().toString());
		pay.findViewById(R.id.chargeAlipay).performClick();

		// With no success status supplied, the payment reports failure. The screen stays open and
		// the callback is not called, yet the order info already carries the 6.00 fee and a
		// signature.
		pay.findViewById(R.id.bSubmit).performClick();
		LocalServer.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertTrue(PayTask.lastOrderInfo.contains("total_fee=\"6.00\""));
		assertTrue(PayTask.lastOrderInfo.contains("&sign=\""));
		assertFalse(pay.isFinishing());
		assertEquals(0, completed);

		// Once the success status is supplied, submitting again finishes the screen and calls the
		// callback exactly once.
		PayTask.answer("resultStatus={9000};memo={};result={}");
		pay.findViewById(R.id.bSubmit).performClick();
		LocalServer.idleUntil(pay::isFinishing, 5000);
		assertEquals(1, completed);
	}

	@Test
	public void packagePurchaseWithTheServerGoneClosesTheWaitingDialog() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		PayActivity.startWithCallback(caller, () -> completed++, 1);
		final PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		final TextView total = (TextView) pay.findViewById(R.id.tvTotalMoney);
		LocalServer.idleUntil(() -> "2元".equals(total.getText().toString()), 5000);
		// The price has loaded before the stop, so only the order creation meets the missing
		// server, and its waiting dialog must close.
		server.stop();

		pay.findViewById(R.id.bSubmit).performClick();
		LocalServer.idleUntil(() -> "订单创建失败请检查网络！".equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void rewardWithTheServerGoneClosesTheWaitingDialog() {
		// Reward needs a signed-in user, unlike the package purchase above.
		LocalServer.signIn(server, 1001);
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		PayVideoAwardDialog.startAward(caller, () -> completed++, 201);
		PayVideoAwardDialog reward = Robolectric.buildActivity(PayVideoAwardDialog.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		server.stop();

		reward.findViewById(R.id.alipay).performClick();
		LocalServer.idleUntil(() -> "订单创建失败请检查网络！".equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, completed);
	}
}
