/*
 * Drives the signed-in "mine" area in Robolectric against a fresh local shop server for each test:
 * profile header, settings (version check, cache cleaning, about, log-out), the card wallet,
 * favourites, the guest VIP verification, profile editing and the lock password. Each test seeds
 * or edits rows in `server.store`, builds `MineActivity`, clicks through, and follows each
 * launched screen with `LocalServer.next`. Work that goes through the server is awaited with
 * `LocalServer.idleUntil`. The final state is checked both on screen and in the store or the
 * session.
 */
package com.rentenia.xingzhizhul.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.MainActivity;
import com.rentenia.xingzhizhul.mine.collect.CollectActivity;
import com.rentenia.xingzhizhul.mine.member.MineMemberActivity;
import com.rentenia.xingzhizhul.mine.member.VipVerifyActivity;
import com.rentenia.xingzhizhul.register.RegisterActivity;
import com.rentenia.xingzhizhul.testsupport.LocalServer;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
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
		// Also clears the session's cached user and points the API base at this server, so each
		// test starts signed out on a private port.
		server = LocalServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
		// `newUserCoupons...` sets this static flag to true. Clearing it here keeps the new-user
		// coupon dialog from popping up in later tests that build `MineActivity`.
		RegisterActivity.registerSuccess = false;
	}

	/**
	 * The order matters: the session must hold user 1001 before the activity is created, because
	 * the activity reads the signed-in user while it sets up.
	 */
	private MineActivity mine() {
		LocalServer.signIn(server, 1001);
		return Robolectric.buildActivity(MineActivity.class).setup().get();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void mineTabShowsTheUserAndSettingsCheckTheVersionClearTheCacheAndLogOut() throws Exception {
		// Raises the served version number above the app's own, which the about page later shows
		// as 1.0, so the settings screen reports an update and offers the description as dialog
		// text.
		Map<String, Object> version = (Map<String, Object>) server.store.value("version");
		version.put("VersionNumber", "1.1");
		version.put("UpdateDescription", "修复已知问题");
		// Points the avatar at an image the local server itself serves, so the download completes
		// without network access.
		server.store.row("users", "userId", 1001).put("headimgurl", server.baseUrl() + "img/icon.png");
		MineActivity mine = mine();
		// The user's name and id arrive through an asynchronous server call, so the test polls for
		// them instead of reading them right after setup.
		LocalServer.idleUntil(() -> "小星".contentEquals(mine.userNameText.getText()));
		assertEquals("ID：1001", mine.userIdText.getText().toString());
		// the served 16x16 picture replaces the 48x48 default avatar
		LocalServer.idleUntil(() -> ((BitmapDrawable) mine.avatarView.getDrawable()).getBitmap().getWidth() == 16);
		LocalServer.idleUntil(() -> mine.progressLayout.getVisibility() == View.VISIBLE);
		assertEquals("个人资料才完善了80%，请立即完善", mine.progressText.getText().toString());

		mine.settingButton.performClick();
		// `next` asserts that the click started `SettingActivity` and builds it from that exact
		// intent.
		SettingActivity settings = LocalServer.next(mine, SettingActivity.class);
		LocalServer.idleUntil(() -> settings.versionText.getVisibility() == View.VISIBLE);
		assertEquals("发现新版本，点击更新", settings.versionText.getText().toString());
		settings.updateSystemLayout.performClick();
		// The update dialog is built after the click's work runs on the looper, so the test waits
		// until its body view exists before reading it.
		LocalServer.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialogBody) != null);
		assertEquals("修复已知问题", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogBody)).getText().toString());

		// Places a file in the cleaner's cache directory first, so the clean action has something
		// to delete and the deletion can be proved.
		File cached = new File(FileCleaner.cacheDir, "a.jpg");
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());
		settings.cleanLayout.performClick();
		// Cleaning runs only after the confirmation dialog's positive button; the toast marks the
		// end of the work.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		LocalServer.idleUntil(() -> "清理完成！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(cached.exists());

		settings.aboutLayout.performClick();
		AboutActivity about = LocalServer.next(settings, AboutActivity.class);
		assertEquals("Ver 1.0 ", ((TextView) about.findViewById(R.id.versionTv)).getText().toString());

		settings.exitUserButton.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// One idle pass runs the log-out queued by the dialog button; afterwards the session
		// reports user id -1 and the settings screen is finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(settings.isFinishing());
		assertEquals(-1, UserSession.getInstance().getUserId());
	}

	@Test
	public void newUserCouponsSignInAndRedeemCodeFillMyCards() {
		// Mimics having just registered, which makes `MineActivity` show the new-user coupon
		// dialog, held in the static `MyCardDialogs.dialog`.
		RegisterActivity.registerSuccess = true;
		MineActivity mine = mine();
		LocalServer.idleUntil(() -> MyCardDialogs.dialog != null && MyCardDialogs.dialog.isShowing());
		MyCardDialogs.dialog.findViewById(R.id.confirmBt).performClick();
		LocalServer.idleUntil(() -> "领取成功！".equals(ShadowToast.getTextOfLatestToast()));
		// Accepting the coupons also opens the card wallet, which lists the 2 granted cards once
		// its load returns.
		MyCardActivity cards = LocalServer.next(mine, MyCardActivity.class);
		LocalServer.idleUntil(() -> cards.availableAdapter.getCount() == 2);
		assertEquals("签到", cards.signButton.getText().toString());

		cards.signButton.performClick();
		LocalServer.idleUntil(() -> cards.cardInfo.getSigned() == 1);
		// Signing in for the day starts a service with this action and stores today's date, in
		// yyyyMMdd form, under `signTag`.
		assertEquals("com.rentenia.xingzhizhul.mine.AlertSignService",
				shadowOf(App.getInstance()).getNextStartedService().getAction());
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), SettingsPrefs.getString2("signTag"));

		cards.findViewById(R.id.duihuanCardTv).performClick();
		// Each tap on the redeem link opens a new dialog, so it is fetched again as the latest
		// dialog before each attempt.
		Dialog redeem = ShadowDialog.getLatestDialog();
		((EditText) redeem.findViewById(R.id.titleEV)).setText("NOPE");
		redeem.findViewById(R.id.confirmBt).performClick();
		LocalServer.idleUntil(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
		cards.findViewById(R.id.duihuanCardTv).performClick();
		redeem = ShadowDialog.getLatestDialog();
		((EditText) redeem.findViewById(R.id.titleEV)).setText("welcome10");
		redeem.findViewById(R.id.confirmBt).performClick();
		// The valid code adds one card, so the count goes from 2 to 3. The earlier invalid code
		// left it at 2.
		LocalServer.idleUntil(() -> cards.availableAdapter.getCount() == 3);
	}

	@Test
	public void favouritesListBothKindsAndDeleteTheSelected() {
		for (int i = 1; i <= 2; i++) {
			// Seeds two favourites (FavId 501 and 502, objId 101 and 102, type 2) for the
			// signed-in user 1001.
			server.store.table("favs").add(Reply.map("FavId", 500 + i, "userId", 1001, "type", 2, "objId", 100 + i));
		}
		MineActivity mine = mine();
		mine.serviceLayout.performClick();
		CollectActivity collect = LocalServer.next(mine, CollectActivity.class);
		// The list has no field on the activity, so it is reached through the submit button's
		// grandparent layout.
		android.widget.ListView list = (android.widget.ListView) ((android.view.View) collect.mallSubmit.getParent().getParent())
				.findViewById(R.id.lv);
		LocalServer.idleUntil(() -> list.getAdapter().getCount() == 2);

		collect.deleteIcon.performClick();
		// Edit mode comes first, then the first row's checkbox. The row is a freshly built view
		// from the adapter, not the one on screen, and the test relies on its click marking that
		// item for deletion.
		list.getAdapter().getView(0, null, list).findViewById(R.id.checkBox).performClick();
		collect.mallSubmit.performClick();
		// Deletion is done only once both the server table and the list have dropped to one item;
		// after that the edit toggle shows its idle label again.
		LocalServer.idleUntil(() -> server.store.table("favs").size() == 1 && list.getAdapter().getCount() == 1);
		assertEquals("编辑", collect.deleteIcon.getText().toString());
	}

	@Test
	public void guestVipRowLeadsToThePhoneVerifyWhichSignsInAndActivatesMembership() {
		// Gives user 1001 a spend total of 450, from which the member page later derives the
		// remaining 150.00 and its progress value. No one is signed in at this point.
		server.store.row("users", "userId", 1001).put("Amount", 450);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tabItemLL5).performClick();
		// Reads the intent that the tab host would use for tab 5 through Robolectric shadows, so
		// `MineActivity` is built the way the main screen hosts it.
		ShadowTabHost.ShadowTabSpec tab = Shadow.extract(((ShadowTabHost) Shadow.extract(main.getTabHost())).getCurrentTabSpec());
		MineActivity mine = Robolectric.buildActivity(MineActivity.class, tab.getContentAsIntent()).setup().get();
		mine.vipLayout.performClick();
		WebViewActivity intro = LocalServer.next(mine, WebViewActivity.class);
		intro.findViewById(R.id.verifyPhoneTv).performClick();
		VipVerifyActivity a = LocalServer.next(intro, VipVerifyActivity.class);
		((EditText) a.findViewById(R.id.username)).setText("1230000");
		a.findViewById(R.id.getcode).performClick();
		// The 7-digit number is rejected before any request, so the toast can be read without
		// idling.
		assertEquals("你的手机号码格式不正确！请重输", ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.username)).setText("13800000001");
		a.findViewById(R.id.getcode).performClick();
		LocalServer.idleUntil(() -> ((Map<?, ?>) server.store.value("smsCodes")).containsKey("13800000001"));
		((EditText) a.findViewById(R.id.pwdCode)).setText("000000");
		// A guessed code is refused by the server. The toast comes back asynchronously, and the
		// screen stays open.
		a.findViewById(R.id.verifyPhoneTv).performClick();
		LocalServer.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		((EditText) a.findViewById(R.id.pwdCode)).setText((String) ((Map<?, ?>) server.store.value("smsCodes")).get("13800000001"));
		a.findViewById(R.id.verifyPhoneTv).performClick();
		LocalServer.idleUntil(a::isFinishing);
		// Verifying with the real code signs in the store user who owns this number, 1001, and
		// marks them as VIP.
		assertEquals(1001, UserSession.getInstance().loadUser().getUserId());
		assertEquals(1, UserSession.getInstance().getUser().getIsVip());
		MineMemberActivity member = LocalServer.next(a, MineMemberActivity.class);
		// The member screen immediately starts a `WebViewActivity` of its own, and then stores
		// `memberData` once its server load returns.
		assertEquals(WebViewActivity.class.getName(), shadowOf(member).getNextStartedActivity().getComponent().getClassName());
		LocalServer.idleUntil(() -> !SettingsPrefs.getString2("memberData").isEmpty());
		assertEquals("再消费150.00元成为下一级会员", ((TextView) member.findViewById(R.id.zaiXiaoFeiTv)).getText().toString());
		assertEquals(49, ((ProgressBar) member.findViewById(R.id.memberPbar)).getProgress());
	}

	@Test
	public void profileChangesTheSexAndTheNickname() {
		MineActivity mine = mine();
		MyinfoActivity.start(mine);
		MyinfoActivity info = LocalServer.next(mine, MyinfoActivity.class);
		info.findViewById(R.id.re_sex).performClick();
		// The sex picker is a dialog held in `info.dialog`. Choosing the male option saves the
		// value 1 on the server and shows the matching label.
		info.dialog.findViewById(R.id.manRL).performClick();
		LocalServer.idleUntil(() -> "男".contentEquals(info.sexText.getText()));
		assertEquals("1", String.valueOf(server.store.row("users", "userId", 1001).get("sex")));

		info.findViewById(R.id.nick_name).performClick();
		// Opening the nickname editor closes the profile screen, which is why a new
		// `MyinfoActivity` is expected after saving.
		assertTrue(info.isFinishing());
		NickNameActivity nick = LocalServer.next(info, NickNameActivity.class);
		nick.findViewById(R.id.tv_save).performClick();
		// Saving an empty name is refused locally with a toast and sends nothing.
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		nick.nameEdit.setText("星星");
		nick.findViewById(R.id.tv_save).performClick();
		LocalServer.idleUntil(nick::isFinishing);
		assertEquals("星星", server.store.row("users", "userId", 1001).get("nickname"));
		// After a save, the nickname screen starts a new profile screen that shows the updated
		// name.
		assertEquals("星星", ((TextView) LocalServer.next(nick, MyinfoActivity.class).findViewById(R.id.u_name)).getText().toString());
	}

	@Test
	public void lockPasswordNeedsTwoEqualEntriesThenOpensThePatternAndTheRightOneTurnsItOff() {
		MineActivity mine = mine();
		mine.setPasswordLayout.performClick();
		PasswordActivity a = LocalServer.next(mine, PasswordActivity.class);
		EditText input = (EditText) a.findViewById(R.id.password_input_text);
		// The input reacts to each change of text, so each `setText` of four digits counts as one
		// entry. A second entry that differs from the first is rejected, and the sequence starts
		// over.
		input.setText("1234");
		input.setText("1235");
		assertEquals("当两次输入不一致，重新输入", ShadowToast.getTextOfLatestToast());
		input.setText("1234");
		input.setText("1234");
		// Two equal entries store the password and open the pattern screen, all synchronously,
		// with no idling.
		assertEquals("1234", SettingsPrefs.getPassword());
		assertEquals(LockPatternActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		mine.setPasswordLayout.performClick();
		PasswordActivity off = LocalServer.next(mine, PasswordActivity.class);
		// With a password already stored, the same row opens the screen in "turn off" mode.
		assertEquals("关闭手势密码", ((TextView) off.findViewById(R.id.tvTitle)).getText().toString());
		off.passwordInput.setText("4321");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		off.passwordInput.setText("1234");
		// The correct password clears the stored one to an empty string and closes the screen; the
		// wrong one only toasts.
		assertEquals("手势解锁关闭", ShadowToast.getTextOfLatestToast());
		assertEquals("", SettingsPrefs.getPassword());
		assertTrue(off.isFinishing());
	}
}
