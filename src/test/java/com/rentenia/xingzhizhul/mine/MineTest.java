package com.rentenia.xingzhizhul.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.mine.collect.CollectActivity;
import com.rentenia.xingzhizhul.mine.member.MineMemberActivity;
import com.rentenia.xingzhizhul.mine.member.VipVerifyActivity;
import com.rentenia.xingzhizhul.register.RegisterActivity;
import com.rentenia.xingzhizhul.testsupport.LocalServer;
import com.rentenia.xingzhizhul.user.User;
import com.rentenia.xingzhizhul.user.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import app.util.SettingsPrefs;
import shopserver.Reply;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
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
		RegisterActivity.registerSuccess = false;
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static MineActivity mine() {
		return Robolectric.buildActivity(MineActivity.class).setup().get();
	}

	@Test
	public void mineTabShowsTheUserAndSettingsLogsOut() {
		MineActivity mine = mine();
		LocalServer.idleUntil(() -> "小星".contentEquals(mine.userNameText.getText()));
		assertEquals("ID：1001", mine.userIdText.getText().toString());
		LocalServer.idleUntil(() -> mine.progressLayout.getVisibility() == android.view.View.VISIBLE);
		assertTrue(mine.progressText.getText().toString().matches("个人资料才完善了(55|75)%，请立即完善"));

		mine.settingButton.performClick();
		SettingActivity settings = next(mine, SettingActivity.class);
		settings.exitUserButton.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(settings.isFinishing());
		assertEquals(-1, UserSession.getInstance().getUserId());
	}

	@Test
	public void newUserCouponsSignInAndRedeemCodeFillMyCards() {
		RegisterActivity.registerSuccess = true;
		MineActivity mine = mine();
		LocalServer.idleUntil(() -> MyCardDialogs.dialog != null && MyCardDialogs.dialog.isShowing());
		MyCardDialogs.dialog.findViewById(R.id.confirmBt).performClick();
		LocalServer.idleUntil(() -> "领取成功！".equals(ShadowToast.getTextOfLatestToast()));
		MyCardActivity cards = next(mine, MyCardActivity.class);
		LocalServer.idleUntil(() -> cards.adapterOne.getCount() == 2);
		assertEquals("签到", cards.signButton.getText().toString());

		cards.signButton.performClick();
		LocalServer.idleUntil(() -> cards.cardInfo.getSigned() == 1);
		assertEquals("com.rentenia.xingzhizhul.mine.AlertSignService",
				shadowOf(App.getInstance()).getNextStartedService().getAction());
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), SettingsPrefs.getString2("signTag"));

		cards.findViewById(R.id.duihuanCardTv).performClick();
		Dialog redeem = ShadowDialog.getLatestDialog();
		((EditText) redeem.findViewById(R.id.titleEV)).setText("NOPE");
		redeem.findViewById(R.id.confirmBt).performClick();
		LocalServer.idleUntil(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
		cards.findViewById(R.id.duihuanCardTv).performClick();
		redeem = ShadowDialog.getLatestDialog();
		((EditText) redeem.findViewById(R.id.titleEV)).setText("welcome10");
		redeem.findViewById(R.id.confirmBt).performClick();
		LocalServer.idleUntil(() -> cards.adapterOne.getCount() == 3);
	}

	@Test
	public void favouritesListBothKindsAndDeleteTheSelected() {
		server.store.table("goods").add(Reply.map("ItemId", 1, "Title", "香水", "SalePrice", "99", "MarketPrice", "129", "Sales", 3));
		server.store.table("goods").add(Reply.map("ItemId", 2, "Title", "口红", "SalePrice", "59", "MarketPrice", "79", "Sales", 5));
		for (int i = 1; i <= 2; i++) {
			server.store.table("favs").add(Reply.map("FavId", 500 + i, "userId", 1001, "type", 2, "objId", i));
		}
		MineActivity mine = mine();
		mine.serviceLayout.performClick();
		CollectActivity collect = next(mine, CollectActivity.class);
		android.widget.ListView list = (android.widget.ListView) ((android.view.View) collect.submitButton.getParent().getParent())
				.findViewById(R.id.lv);
		LocalServer.idleUntil(() -> list.getAdapter().getCount() == 2);

		collect.deleteIcon.performClick();
		list.getAdapter().getView(0, null, list).findViewById(R.id.checkBox).performClick();
		collect.submitButton.performClick();
		LocalServer.idleUntil(() -> server.store.table("favs").size() == 1 && list.getAdapter().getCount() == 1);
		assertEquals("编辑", collect.deleteIcon.getText().toString());
	}

	@Test
	public void vipVerifyChecksThePhoneThenActivatesMembership() {
		Activity host = mine();
		VipVerifyActivity.launch(host);
		VipVerifyActivity a = next(host, VipVerifyActivity.class);
		((EditText) a.findViewById(R.id.username)).setText("1230000");
		a.findViewById(R.id.getcode).performClick();
		assertEquals("你的手机号码格式不正确！请重输", ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.username)).setText("13800000001");
		a.findViewById(R.id.getcode).performClick();
		LocalServer.idleUntil(() -> ((Map<?, ?>) server.store.value("smsCodes")).containsKey("13800000001"));
		((EditText) a.findViewById(R.id.pwdCode)).setText((String) ((Map<?, ?>) server.store.value("smsCodes")).get("13800000001"));
		a.findViewById(R.id.verifyPhoneTv).performClick();
		LocalServer.idleUntil(a::isFinishing);
		assertEquals(1, UserSession.getInstance().loadUser().getIsVip());
		next(a, MineMemberActivity.class);
	}

	@Test
	public void lockPasswordNeedsTwoEqualEntriesThenOpensThePattern() {
		MineActivity mine = mine();
		mine.setPasswordLayout.performClick();
		PasswordActivity a = next(mine, PasswordActivity.class);
		EditText input = (EditText) a.findViewById(R.id.password_input_text);
		input.setText("1234");
		input.setText("1235");
		assertEquals("当两次输入不一致，重新输入", ShadowToast.getTextOfLatestToast());
		input.setText("1234");
		input.setText("1234");
		assertEquals("1234", SettingsPrefs.getPassword());
		assertEquals(LockPatternActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		SettingsPrefs.setPassword("");
	}
}
