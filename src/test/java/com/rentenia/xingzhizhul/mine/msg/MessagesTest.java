/*
 * Robolectric tests for the message centre, the chat screen and the unread badge, run against a
 * local shop server signed in as user 1001. Tests seed the messages and notices tables and open
 * MyMessageActivity directly or from the mine screen. They wait for asynchronous loads with
 * LocalServer.idleUntil, then check adapters, toasts and the server store. Helpers find a tab by
 * its label, return the list the view pager shows, trigger the footer listener for paging, and
 * count checked rows. Outages are simulated by redirecting the "shop.api.base" property. Payment
 * and media failures are fed through PayTask and ShadowMediaPlayer.
 */
package com.rentenia.xingzhizhul.mine.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.MainActivity;
import com.rentenia.xingzhizhul.jpush.MessageReceiver;
import com.rentenia.xingzhizhul.mine.MineActivity;
import com.rentenia.xingzhizhul.pay.PayChatBuyMsgDialog;
import com.rentenia.xingzhizhul.testsupport.LocalServer;
import com.rentenia.xingzhizhul.weight.PullToRefreshViewNew;
import com.alipay.sdk.app.PayTask;
import com.tencent.android.tpush.XGPushTextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import shopserver.Reply;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
	/**
	 * A new server per test, started in setUp and stopped in tearDown; tests write its tables
	 * directly.
	 */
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
	public void messagesCentreListsNoticesAndConversations() {
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		mine.findViewById(com.rentenia.xingzhizhu.R.id.mineMsgLL).performClick();
		MyMessageActivity centre = LocalServer.next(mine, MyMessageActivity.class);
		// The wait checks that items exists as well as its size, since the adapter's list is null
		// until the first load. The seeded store gives one conversation.
		LocalServer.idleUntil(() -> centre.messageAdapter.items != null && centre.messageAdapter.items.size() == 1);
		assertEquals("阿珠", centre.messageAdapter.items.get(0).getNick());

		tab(centre, "通知").performClick();
		assertEquals(centre.noticeListView, shownList(centre));
		// Two notices are expected from the store. Tapping the first must remove it from both the
		// server's notices table and the adapter.
		LocalServer.idleUntil(() -> centre.noticeAdapter.notices.size() == 2);
		centre.noticeListView.performItemClick(null, 0, 0);
		LocalServer.idleUntil(() -> server.store.table("notices").size() == 1 && centre.noticeAdapter.notices.size() == 1);

		tab(centre, "私信").performClick();
		// Switching back shows the conversation list again, and its one row is still there.
		assertEquals(centre.messageListView, shownList(centre));
		LocalServer.idleUntil(() -> centre.messageAdapter.items != null && centre.messageAdapter.items.size() == 1);
	}

	@Test
	public void editModeStartsWithNoConversationChosen() {
		MyMessageActivity centre = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
		LocalServer.idleUntil(() -> centre.messageAdapter.items != null && centre.messageAdapter.items.size() == 1);
		// The delete icon turns on edit mode and its label changes to the done text. Submitting
		// with nothing checked gives the choose-first toast instead of a request.
		centre.deleteIcon.performClick();
		assertEquals("完成", centre.deleteIcon.getText().toString());
		centre.messageSubmit.performClick();
		assertEquals("请选择要删除的私信", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyLaterPageKeepsLoadedConversations() throws Exception {
		// Ten added conversations plus the seeded one fill page one with 10 rows and leave one for
		// page two.
		for (int id = 3001; id <= 3010; id++) {
			server.store.table("messages").add(Reply.map("MsgId", id, "From", id, "To", 1001, "Msg", "在吗", "PicUrl", "", "AudioUrl", "",
					"AudioLength", 0, "Timeout", 0, "Time", "2024-05-04 08:00:00", "Read", 1));
		}
		MyMessageActivity centre = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
		LocalServer.idleUntil(() -> centre.messageAdapter.items != null && centre.messageAdapter.items.size() == 10);
		// the added conversations are deleted elsewhere before the next page is pulled up
		synchronized (server.store) {
			// The server thread reads the store while the test runs, so the removal holds the
			// store's lock. Dropping every sender above 3000 leaves page two empty when it is
			// requested.
			server.store.table("messages").removeIf(m -> ((Number) m.get("From")).intValue() > 3000);
		}
		Field f = PullToRefreshViewNew.class.getDeclaredField("footerListener");
		f.setAccessible(true);
		((PullToRefreshViewNew.PullToRefreshListener) f.get(centre.messageRefresh)).onRefresh(centre.messageRefresh);
		// messagePageTotal is read through the class, so it is static. Reading 1 shows the empty
		// page's answer has arrived, and the 10 loaded rows must stay rather than be cleared.
		LocalServer.idleUntil(() -> MyMessageActivity.messagePageTotal == 1);
		assertEquals(10, centre.messageAdapter.items.size());
	}

	/** The pull-up gesture's end: the footer listener the screen set. */
	private static void pullUp(PullToRefreshViewNew view) throws Exception {
		// The footer listener is private, so reflection reads it, and calling onRefresh stands for
		// releasing the pull-up.
		Field f = PullToRefreshViewNew.class.getDeclaredField("footerListener");
		f.setAccessible(true);
		((PullToRefreshViewNew.PullToRefreshListener) f.get(view)).onRefresh(view);
	}

	/**
	 * Each id in the inclusive range becomes one read message from that id to 1001, so each id is
	 * a separate conversation; all share one time.
	 */
	private static void addConversations(ShopServer server, int from, int to) {
		for (int id = from; id <= to; id++) {
			server.store.table("messages").add(Reply.map("MsgId", id, "From", id, "To", 1001, "Msg", "在吗", "PicUrl", "", "AudioUrl", "",
					"AudioLength", 0, "Timeout", 0, "Time", "2024-05-04 08:00:00", "Read", 1));
		}
	}

	/**
	 * Adds read notices for 1001, one per id in the inclusive range, each titled with its id.
	 */
	private static void addNotices(ShopServer server, int from, int to) {
		for (int id = from; id <= to; id++) {
			server.store.table("notices").add(Reply.map("NotifyId", id, "UserId", 1001, "Title", "通知" + id, "Pic", "", "Content", "内容",
					"Url", "", "IsRead", 1, "Created", "2024-05-04 09:00"));
		}
	}

	/**
	 * The adapter keeps every loaded page in one list, so this count covers all pages, not only
	 * the rows on screen.
	 */
	private static long checkedMessages(MyMessageActivity centre) {
		return centre.messageAdapter.items.stream().filter(MyMessageEntity::isChecked).count();
	}

	private static long checkedNotices(MyMessageActivity centre) {
		return centre.noticeAdapter.notices.stream().filter(MyNoticeEntity::isChecked).count();
	}

	@Test
	public void selectAllAndDeleteReachTheConversationsOfEveryLoadedPage() throws Exception {
		addConversations(server, 3001, 3010);
		MyMessageActivity centre = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
		LocalServer.idleUntil(() -> centre.messageAdapter.items != null && centre.messageAdapter.items.size() == 10);
		pullUp(centre.messageRefresh);
		// The 10 added conversations plus the seeded one make 11: page one shows 10 and the
		// pull-up adds 1.
		LocalServer.idleUntil(() -> centre.messageAdapter.items.size() == 11);

		// entering the edit mode starts with no conversation chosen, on every page
		centre.deleteIcon.performClick();
		assertEquals(0, checkedMessages(centre));
		// Select-all toggles. The first press checks all 11 across both pages, the second clears
		// them, and the third checks them again before the delete.
		centre.messageSelectAll.performClick();
		assertEquals(11, checkedMessages(centre));
		centre.messageSelectAll.performClick();
		assertEquals(0, checkedMessages(centre));
		centre.messageSelectAll.performClick();
		centre.messageSubmit.performClick();
		LocalServer.idleUntil(() -> centre.messageAdapter.items.size() != 11);
		// Deleting every checked conversation must empty the whole list, including the row that
		// came from page two.
		assertEquals(0, centre.messageAdapter.items.size());
	}

	@Test
	public void selectAllAndDeleteReachTheNoticesOfEveryLoadedPage() throws Exception {
		// Ten added notices plus the store's two make 12: 10 on page one and 2 after the pull-up.
		addNotices(server, 511, 520);
		MyMessageActivity centre = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
		tab(centre, "通知").performClick();
		LocalServer.idleUntil(() -> centre.noticeAdapter.notices.size() == 10);
		pullUp(centre.noticeRefresh);
		LocalServer.idleUntil(() -> centre.noticeAdapter.notices.size() == 12);
		// notices come in chosen: the user unchecks the first one
		centre.deleteIcon.performClick();
		// Clicking the checkbox on a freshly built row 0 unchecks that notice, leaving 11 of 12
		// checked. The next select-all then checks all 12 rather than clearing them.
		centre.noticeAdapter.getView(0, null, centre.noticeListView).findViewById(R.id.checkBox).performClick();
		assertEquals(11, checkedNotices(centre));
		centre.noticeSelectAll.performClick();
		assertEquals(12, checkedNotices(centre));
		centre.noticeSelectAll.performClick();
		assertEquals(0, checkedNotices(centre));
		centre.noticeSelectAll.performClick();
		centre.noticeSubmit.performClick();
		LocalServer.idleUntil(() -> centre.noticeAdapter.notices.size() != 12);
		assertEquals(0, centre.noticeAdapter.notices.size());
		// The delete must reach the server as well, so its notices table ends empty too.
		assertEquals(0, server.store.table("notices").size());
	}

	@Test
	public void laterPageThatFailedToLoadIsAskedForAgain() throws Exception {
		// With the seeded conversation, 21 conversations give pages of 10, 10 and 1. The 22
		// notices give pages of 10, 10 and 2.
		addConversations(server, 3001, 3020);
		addNotices(server, 511, 530);
		// the chat with 1002 grows to 41 rows, and is the newest conversation
		for (int id = 701; id <= 737; id++) {
			server.store.table("messages").add(Reply.map("MsgId", id, "From", 1002, "To", 1001, "Msg", "第" + id + "条", "PicUrl", "", "AudioUrl", "",
					"AudioLength", 0, "Timeout", 0, "Time", "2024-05-05 08:00:00", "Read", 1));
		}
		String base = System.getProperty("shop.api.base");
		MyMessageActivity centre = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
		LocalServer.idleUntil(() -> centre.messageAdapter.items != null && centre.messageAdapter.items.size() == 10);
		// each second page's request finds no server, then the network is back
		System.setProperty("shop.api.base", base + "missing/");
		pullUp(centre.messageRefresh);
		LocalServer.idleUntil(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
		System.setProperty("shop.api.base", base);
		pullUp(centre.messageRefresh);
		LocalServer.idleUntil(() -> centre.messageAdapter.items.size() > 10);
		// Exactly 20 means page two was fetched on the retry, not skipped after its failed
		// attempt.
		assertEquals(20, centre.messageAdapter.items.size());

		centre.messageListView.performItemClick(null, 0, 0);
		MyMessageDetailActivity chat = LocalServer.next(centre, MyMessageDetailActivity.class);
		// The newest conversation's 41 rows load 20 at a time. A failed header pull shows no
		// toast, so the wait watches the header label fall back to its pull text.
		LocalServer.idleUntil(() -> chat.chatAdapter.getCount() == 20);
		TextView header = chat.pullView.findViewById(R.id.pullTextView);
		System.setProperty("shop.api.base", base + "missing/");
		chat.pullView.startHeaderRefresh();
		LocalServer.idleUntil(() -> header.getText().toString().equals(chat.getString(R.string.pull_to_refresh_pull_label)));
		System.setProperty("shop.api.base", base);
		chat.pullView.startHeaderRefresh();
		LocalServer.idleUntil(() -> chat.chatAdapter.getCount() > 20);
		// The retried header pull brings the second batch of 20, for 40 rows in all.
		assertEquals(40, chat.chatAdapter.getCount());

		// The message-list failure toast is still the latest one, so it is cleared before the
		// notices failure is awaited.
		ShadowToast.reset();
		tab(centre, "通知").performClick();
		LocalServer.idleUntil(() -> centre.noticeAdapter.notices.size() == 10);
		System.setProperty("shop.api.base", base + "missing/");
		pullUp(centre.noticeRefresh);
		LocalServer.idleUntil(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
		System.setProperty("shop.api.base", base);
		pullUp(centre.noticeRefresh);
		LocalServer.idleUntil(() -> centre.noticeAdapter.notices.size() > 10);
		assertEquals(20, centre.noticeAdapter.notices.size());
	}

	@Test
	public void voiceMessageThatCannotBePlayedClosesTheWaitingDialog() {
		// The test server has no file at this address. addException makes the media player's
		// data-source setup throw for it.
		String url = server.baseUrl() + "files/missing.amr";
		server.store.table("messages").add(Reply.map("MsgId", 605, "From", 1002, "To", 1001, "Msg", "", "PicUrl", "", "AudioUrl", url,
				"AudioLength", 3, "Timeout", 0, "Time", "2024-05-03 20:07:00", "Read", 1));
		// the server has no file there, so the player can't open it
		ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("404 Not Found"));
		MyMessageActivity centre = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
		LocalServer.idleUntil(() -> centre.messageAdapter.items != null && centre.messageAdapter.items.size() == 1);
		centre.messageListView.performItemClick(null, 0, 0);
		MyMessageDetailActivity chat = LocalServer.next(centre, MyMessageDetailActivity.class);
		// The seeded chat shows 4 rows, and the added voice message becomes the fifth, at index 4.
		LocalServer.idleUntil(() -> chat.chatAdapter.getCount() == 5);

		chat.chatAdapter.getView(4, null, chat.listView).findViewById(R.id.leftVoiceTv).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The wait gets a longer limit of 5000. After the failure toast, the waiting dialog opened
		// by the tap must no longer be showing.
		LocalServer.idleUntil(() -> "音频播放失败".equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Returns the header child whose text equals the label, or fails the test. It casts every
	 * child it checks to TextView.
	 */
	private static View tab(MyMessageActivity centre, String label) {
		ViewGroup tabs = centre.findViewById(R.id.head_li);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if (label.contentEquals(((TextView) tabs.getChildAt(i)).getText())) {
				return tabs.getChildAt(i);
			}
		}
		throw new AssertionError("no tab " + label);
	}

	/**
	 * Takes the pager page at the current index from the adapter's views list and returns its list
	 * view. Comparing it with a named list confirms that the tab switched pages.
	 */
	private static View shownList(MyMessageActivity centre) {
		return ((MyMessageActivity.ViewPagerAdapter) centre.viewPager.getAdapter()).views.get(centre.viewPager.getCurrentItem()).findViewById(R.id.lv);
	}

	/** Waits, without running the main looper, until the server's table has the row. */
	private static Map<String, Object> awaitRow(ShopServer server, String table, String key, Object value) throws InterruptedException {
		// Polls every 10 ms for up to 10 seconds of wall time and reads under the store's lock,
		// because the server thread writes rows. It throws AssertionError if the row never
		// appears.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			synchronized (server.store) {
				Map<String, Object> row = server.store.row(table, key, value);
				if (row != null) {
					return row;
				}
			}
		}
		throw new AssertionError("no " + table + " row " + value);
	}

	/**
	 * Opens the only conversation from a fresh centre and waits for its 4 seeded rows, so callers
	 * can index rows 0 to 3.
	 */
	private static MyMessageDetailActivity openChat() {
		MyMessageActivity centre = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
		LocalServer.idleUntil(() -> centre.messageAdapter.items != null && centre.messageAdapter.items.size() == 1);
		centre.messageListView.performItemClick(null, 0, 0);
		MyMessageDetailActivity chat = LocalServer.next(centre, MyMessageDetailActivity.class);
		LocalServer.idleUntil(() -> chat.chatAdapter.getCount() == 4);
		return chat;
	}

	@Test
	public void chatLoadsHistoryAndSendsText() {
		MyMessageDetailActivity chat = openChat();
		assertEquals("你好呀", chat.chatAdapter.getMessage(0).getMsg());

		// Sending with an empty input gives the enter-content toast and adds no row.
		chat.submitView.performClick();
		assertEquals("请输入私信内容", ShadowToast.getTextOfLatestToast());

		chat.inputEdit.setText("晚上好");
		chat.submitView.performClick();
		LocalServer.idleUntil(() -> chat.chatAdapter.getCount() == 5);
		// The store held 4 messages, so the sent text becomes the fifth row, at index 4.
		assertEquals(5, server.store.table("messages").size());
		assertEquals("晚上好", server.store.table("messages").get(4).get("Msg"));
	}

	@Test
	public void lockedPrivateRowIsBoughtAtItsFeeAndVideoRowOpensTheViewer() throws InterruptedException {
		MyMessageDetailActivity chat = openChat();
		// Row 2 is a locked private message, so its lock view shows.
		TextView lock = chat.chatAdapter.getView(2, null, chat.listView).findViewById(R.id.lockTv);
		assertEquals(View.VISIBLE, lock.getVisibility());
		lock.performClick();
		PayChatBuyMsgDialog buy = LocalServer.next(chat, PayChatBuyMsgDialog.class);
		// The buy dialog shows the row's fee, formatted to two decimals.
		assertEquals("3.00元", ((TextView) buy.findViewById(R.id.moneyTv)).getText().toString());
		// The success status is supplied to PayTask before the alipay button is tapped.
		PayTask.answer("resultStatus={9000};memo={};result={}");
		buy.findViewById(R.id.alipay).performClick();
		// the gateway's notice, which the stand-in server never gets: the order is marked paid before the app reloads
		Map<String, Object> order = awaitRow(server, "payOrders", "Subject", "购买消息603");
		synchronized (server.store) {
			// Setting PayState to 2 under the store's lock marks the order paid. The app's reload
			// then shows row 2 as paid and unlocked, with its text revealed.
			order.put("PayState", 2);
		}
		LocalServer.idleUntil(() -> chat.chatAdapter.getMessage(2).getPaySuccess() == 1 && chat.chatAdapter.getMessage(2).getLocked() == 0);
		// The order info sent to the pay call carries the same 3.00 fee that the dialog showed.
		assertTrue(PayTask.lastOrderInfo.contains("total_fee=\"3.00\""));
		View open = chat.chatAdapter.getView(2, null, chat.listView);
		assertEquals(View.GONE, open.findViewById(R.id.lockTv).getVisibility());
		assertEquals("今晚的悄悄话", ((TextView) open.findViewById(R.id.msg_left_content)).getText().toString());

		// Row 3 is a video row. Its image opens the viewer with the file address in "url" and the
		// cover address in "pic".
		chat.chatAdapter.getView(3, null, chat.listView).findViewById(R.id.leftPhotoIv).performClick();
		ChatVideoActivity video = LocalServer.next(chat, ChatVideoActivity.class);
		assertEquals(server.baseUrl() + "files/video.mp4", video.getIntent().getStringExtra("url"));
		assertEquals(server.baseUrl() + "img/cover.png", video.getIntent().getStringExtra("pic"));
	}

	@Test
	public void videoRowWhoseFileCannotBeLoadedClosesTheViewer() {
		MyMessageDetailActivity chat = openChat();
		// the server has no file there, so the player can't open it
		ShadowMediaPlayer.addException(DataSource.toDataSource(server.baseUrl() + "files/video.mp4"), new IOException("404 Not Found"));
		chat.chatAdapter.getView(3, null, chat.listView).findViewById(R.id.leftPhotoIv).performClick();
		ChatVideoActivity video = LocalServer.next(chat, ChatVideoActivity.class);
		SurfaceView surface = video.findViewById(R.id.surface);
		// Robolectric creates no surface by itself, so the test calls each registered
		// surfaceCreated callback, which is where the viewer meets the player failure.
		for (SurfaceHolder.Callback callback : ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		// Idling the main looper for 800 ms lets delayed work run before the viewer is expected to
		// finish.
		ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
		LocalServer.idleUntil(video::isFinishing);
	}

	@Test
	public void mineTabPollsUnreadCountAndPushRefreshesBadge() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		TextView badge = main.findViewById(R.id.tabItemMsgFlag);
		// The badge reads 2 while the static unreadCount reads 1, so the badge counts more than
		// unread messages alone.
		LocalServer.idleUntil(() -> "2".equals(badge.getText().toString()));
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals(1, MsgBaseActivity.unreadCount);

		// One unread message is added, then a push text is delivered with the mine screen as
		// context. The badge must go from 2 to 3 and the count from 1 to 2, and the mine screen's
		// own badge must agree.
		server.store.table("messages").add(Reply.map("MsgId", 605, "From", 1002, "To", 1001, "Msg", "在吗", "PicUrl", "", "AudioUrl", "",
				"AudioLength", 0, "Timeout", 0, "Time", "2024-05-04 08:00:00", "Read", 0));
		new MessageReceiver().onTextMessage(mine, new XGPushTextMessage("{}", ""));
		LocalServer.idleUntil(() -> "3".equals(badge.getText().toString()));
		assertEquals(2, MsgBaseActivity.unreadCount);
		assertEquals("3", ((TextView) mine.findViewById(R.id.tabItemMsgFlag)).getText().toString());
	}
}
