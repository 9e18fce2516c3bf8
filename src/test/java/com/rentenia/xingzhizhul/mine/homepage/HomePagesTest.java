/*
 * Robolectric tests that drive the signed-in user's homepage screens against a local shop server,
 * started fresh for each test and signed in as user 1001. Each test seeds server tables and opens
 * screens by clicking the views a user would. It then waits with LocalServer.idleUntil for the
 * asynchronous load before checking views, toasts or stored rows. Paging is driven by calling the
 * pull-to-refresh footer listener through reflection. A lost network is simulated by pointing the
 * "shop.api.base" system property at a path with no server, then restoring it.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.mine.MineActivity;
import com.rentenia.xingzhizhul.testsupport.LocalServer;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;
import com.rentenia.xingzhizhul.weight.PullToRefreshViewNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import shopserver.Reply;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {
	/**
	 * Started in setUp and stopped in tearDown, so every test sees a fresh store; tests add and
	 * read its tables directly.
	 */
	private ShopServer server;

	@Before
	public void setUp() {
		server = LocalServer.start();
		// Signing in before each test matters because the homepage, following, fans and edit
		// screens all load data for user 1001.
		LocalServer.signIn(server, 1001);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Reaches the homepage the way a user does, from the mine screen's user-info row. It returns
	 * only once the nickname has loaded, so callers can read the counts without a wait of their
	 * own.
	 */
	private static MyHomepageActivity openMyHomepage() {
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		mine.findViewById(R.id.userInfLL).performClick();
		MyHomepageActivity home = LocalServer.next(mine, MyHomepageActivity.class);
		LocalServer.idleUntil(() -> "小星".contentEquals(home.userNameView.getText()));
		return home;
	}

	/** The pull-up gesture's end: the footer listener the screen set. */
	private static void pullUp(PullToRefreshView view) throws Exception {
		// The listener is a private field, so it is read by reflection, and calling onRefresh
		// stands for releasing the pull-up without simulating touches. Field.get throws
		// IllegalArgumentException unless the view passed is a PullToRefreshViewNew instance.
		Field f = PullToRefreshViewNew.class.getDeclaredField("footerListener");
		f.setAccessible(true);
		((PullToRefreshViewNew.PullToRefreshListener) f.get(view)).onRefresh(view);
	}

	@Test
	public void myHomepageShowsCountsAndPagesFollowingList() throws Exception {
		// Eleven users, 2001 to 2011, are added and followed by 1001, which gives a first page of
		// 10 rows and a second page of the rest.
		for (int id = 2001; id <= 2011; id++) {
			server.store.table("users").add(Reply.map("userId", id, "nickname", "用户" + id, "headimgurl", "", "sex", 1, "isBady", 0));
			server.store.table("follows").add(Reply.map("From", 1001, "To", id));
		}
		MyHomepageActivity home = openMyHomepage();
		assertEquals("上海    在线", home.statusView.getText().toString());
		assertEquals("我的帖子(2)", home.myTopicView.getText().toString());
		// The expected 12 is the 11 follows added here plus one follow from 1001 that the store
		// already holds.
		assertEquals("关注    12", home.attentionCountView.getText().toString());
		assertEquals("粉丝    1", home.fansCountView.getText().toString());

		home.attentionCountView.performClick();
		MineAttentionFansActivity list = LocalServer.next(home, MineAttentionFansActivity.class);
		// Page one holds 10 rows, and the first pull-up brings the remaining 2. The second pull-up
		// finds nothing more.
		LocalServer.idleUntil(() -> list.attentionAdapter.getCount() == 10);
		pullUp(list.attentionRefresh);
		LocalServer.idleUntil(() -> list.attentionAdapter.getCount() == 12);
		pullUp(list.attentionRefresh);
		// Idling the main looper lets the empty third page's answer post its toast, and the
		// unchanged count of 12 shows that an empty page appends nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("没有更多关注了", ShadowToast.getTextOfLatestToast());
		assertEquals(12, list.attentionAdapter.getCount());
	}

	@Test
	public void followingAndFansPageThatFailedToLoadIsAskedForAgain() throws Exception {
		// Twenty users who both follow and are followed by 1001 give each list at least two full
		// pages of 10. After the retried second page, each adapter should hold exactly 20 rows,
		// with later rows still unfetched.
		for (int id = 2001; id <= 2020; id++) {
			server.store.table("users").add(Reply.map("userId", id, "nickname", "用户" + id, "headimgurl", "", "sex", 1, "isBady", 0));
			server.store.table("follows").add(Reply.map("From", 1001, "To", id));
			server.store.table("follows").add(Reply.map("From", id, "To", 1001));
		}
		MyHomepageActivity home = openMyHomepage();
		// Kept so the real base can be restored after each simulated outage.
		String base = System.getProperty("shop.api.base");

		home.attentionCountView.performClick();
		MineAttentionFansActivity following = LocalServer.next(home, MineAttentionFansActivity.class);
		LocalServer.idleUntil(() -> following.attentionAdapter.getCount() == 10);
		// the second page's request finds no server, then the network is back
		System.setProperty("shop.api.base", base + "missing/");
		pullUp(following.attentionRefresh);
		LocalServer.idleUntil(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
		System.setProperty("shop.api.base", base);
		// A count of exactly 20 after the retry means page two was asked for again. Had the failed
		// page been counted as loaded, the next page would have brought fewer rows.
		pullUp(following.attentionRefresh);
		LocalServer.idleUntil(() -> following.attentionAdapter.getCount() > 10);
		assertEquals(20, following.attentionAdapter.getCount());

		// Clears the following list's failure toast so the wait below sees only the fans list's
		// own failure toast.
		ShadowToast.reset();
		home.fansCountView.performClick();
		MineAttentionFansActivity fans = LocalServer.next(home, MineAttentionFansActivity.class);
		LocalServer.idleUntil(() -> fans.fansAdapter.getCount() == 10);
		System.setProperty("shop.api.base", base + "missing/");
		pullUp(fans.fansRefresh);
		LocalServer.idleUntil(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
		System.setProperty("shop.api.base", base);
		pullUp(fans.fansRefresh);
		LocalServer.idleUntil(() -> fans.fansAdapter.getCount() > 10);
		assertEquals(20, fans.fansAdapter.getCount());
	}

	@Test
	public void fanCanBeUnfollowedAndFollowedBackAsFriend() {
		MyHomepageActivity home = openMyHomepage();
		home.fansCountView.performClick();
		MineAttentionFansActivity list = LocalServer.next(home, MineAttentionFansActivity.class);
		// Only the store's own data is present, so the fans list has a single row, and its button
		// shows the mutual-follow label.
		LocalServer.idleUntil(() -> list.fansAdapter.getCount() == 1);
		View row = list.fansAdapter.getView(0, null, null);
		Button button = row.findViewById(R.id.fansBt);
		assertEquals("互相关注", button.getText().toString());

		button.performClick();
		// Unfollowing needs the confirm dialog's button, and the follows table drops from two rows
		// to one.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmBt).performClick();
		LocalServer.idleUntil(() -> "关注".contentEquals(button.getText()));
		assertEquals(1, server.store.table("follows").size());

		// Following back needs no confirmation and brings the table back to two rows.
		button.performClick();
		LocalServer.idleUntil(() -> "互相关注".contentEquals(button.getText()));
		assertEquals(2, server.store.table("follows").size());
	}

	@Test
	public void editProfileSavesNickAndGender() {
		MyHomepageActivity home = openMyHomepage();
		home.findViewById(R.id.modifyTv).performClick();
		MineHomePageUpdateActivity edit = LocalServer.next(home, MineHomePageUpdateActivity.class);
		LocalServer.idleUntil(() -> "小星".contentEquals(edit.nickNameView.getText()));
		// The stored gender shows before any edit, so the later switch to male is a real change.
		assertEquals("女", edit.sexView.getText().toString());

		// Only the password screen's local check is tested: the new and confirm fields differ by
		// one character, so the mismatch toast appears at once with no server call.
		edit.findViewById(R.id.updatePassRl).performClick();
		MineUpdatePassActivity pass = LocalServer.next(edit, MineUpdatePassActivity.class);
		((EditText) pass.findViewById(R.id.oldPassEt)).setText("123456");
		((EditText) pass.findViewById(R.id.newPassEt)).setText("abcdef");
		((EditText) pass.findViewById(R.id.confirmNewPassEt)).setText("abcdeg");
		pass.findViewById(R.id.confirmTv).performClick();
		assertEquals("两次密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());

		edit.findViewById(R.id.nick_name).performClick();
		// The nickname screen is started for a result. The test builds it from the started intent
		// and hands its result back with receiveResult. The padded input " 星星 " is expected to
		// come back trimmed.
		Intent nickIntent = shadowOf(edit).getNextStartedActivity();
		MineUpdateNicknameActivity nick = Robolectric.buildActivity(MineUpdateNicknameActivity.class, nickIntent).setup().get();
		((EditText) nick.findViewById(R.id.titleEV)).setText(" 星星 ");
		nick.findViewById(R.id.confirmBt).performClick();
		assertTrue(nick.isFinishing());
		shadowOf(edit).receiveResult(nickIntent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
		assertEquals("星星", edit.nickNameView.getText().toString());

		edit.findViewById(R.id.re_sex).performClick();
		// Picking the male row sets the gender text at once, and the save below should store sex
		// 1.
		ShadowDialog.getLatestDialog().findViewById(R.id.manRL).performClick();
		assertEquals("男", edit.sexView.getText().toString());

		edit.findViewById(R.id.modifyTv).performClick();
		LocalServer.idleUntil(edit::isFinishing);
		Map<String, Object> me = server.store.row("users", "userId", 1001);
		assertEquals("星星", me.get("nickname"));
		assertEquals(1, ((Number) me.get("sex")).intValue());
		// Location is not edited here, yet the saved row still carries the value shown on the
		// homepage, so a save must send it along with the edited fields.
		assertEquals("上海", me.get("location"));
	}

	@Test
	public void sexRowOnEditScreenOpenedOfflineOpensNoDialog() {
		MyHomepageActivity home = openMyHomepage();
		// With no active network the edit screen is opened offline, and tapping the sex row must
		// leave its dialog field null.
		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		home.findViewById(R.id.modifyTv).performClick();
		MineHomePageUpdateActivity edit = LocalServer.next(home, MineHomePageUpdateActivity.class);
		edit.findViewById(R.id.re_sex).performClick();
		assertNull(edit.dialog);
	}
}
