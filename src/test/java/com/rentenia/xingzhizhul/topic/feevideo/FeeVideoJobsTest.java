/*
 * Robolectric tests drive the fee-video screens against a local ShopServer, signed in as user
 * 1001, and check both the widgets and the rows the server's store holds afterwards. Each test
 * reaches its screen through the topic index (hub) or by calling an activity's static starter. It
 * then picks up each newly started activity with LocalServer.next and waits for asynchronous
 * results with LocalServer.idleUntil conditions. Player tests register fake media with
 * ShadowMediaPlayer before openPlayer builds VideoPlayActivity, so the fake data must be in place
 * before the activity is created.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.pay.PayActivity;
import com.rentenia.xingzhizhul.pay.PayDialog;
import com.rentenia.xingzhizhul.testsupport.LocalServer;
import com.rentenia.xingzhizhul.topic.TopicCatsEntity;
import com.rentenia.xingzhizhul.topic.TopicIndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class FeeVideoJobsTest {
	/**
	 * Started before each test and stopped after it; the assertions read its store to see what the
	 * screens caused.
	 */
	private ShopServer server;

	@Before
	public void setUp() {
		server = LocalServer.start();
		// Later lookups are keyed by this id: follows rows by From 1001, topicPlays keys such as
		// "1001:301", and videoAccounts by userId 1001.
		LocalServer.signIn(server, 1001);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Opens the topic index and waits until its list holds more than two entries. It then clicks
	 * every row from position 1 on whose item is a TopicCatsEntity with cat id 67, and returns the
	 * FeeVideoListActivity that the click started.
	 */
	private static FeeVideoListActivity hub() {
		TopicIndexActivity index = Robolectric.buildActivity(TopicIndexActivity.class).setup().get();
		ListView cats = (ListView) index.findViewById(R.id.topic_index_listView_list);
		LocalServer.idleUntil(() -> cats.getAdapter() != null && cats.getAdapter().getCount() > 2);
		// Position 0 is never checked; a row at position 0 with cat id 67 would not be clicked.
		for (int i = 1; i < cats.getAdapter().getCount(); i++) {
			Object item = cats.getAdapter().getItem(i);
			if (item instanceof TopicCatsEntity && ((TopicCatsEntity) item).getCatId() == 67) {
				cats.performItemClick(null, i, i);
			}
		}
		return LocalServer.next(index, FeeVideoListActivity.class);
	}

	@Test
	public void hubFillsItsThreeTabsAndOpensAnchorAndBoughtScreens() {
		FeeVideoListActivity hub = hub();
		// All three tabs load on their own, so the test waits until each adapter holds exactly two
		// items.
		LocalServer.idleUntil(() -> hub.uInCharge.getCount() == 2 && hub.aVipInCharge.getCount() == 2 && hub.aInCharge.getCount() == 2);
		assertEquals("剩余观看1次", hub.tvVip2Num.getText().toString());
		assertEquals(View.GONE, hub.tvVip2NoNum.getVisibility());

		// bn2 selects the second page of the pager, index 1.
		hub.bn2.performClick();
		assertEquals(1, hub.vp.getCurrentItem());
		hub.findViewById(R.id.RightTv).performClick();
		FeeVideoAlBuyActivity bought = LocalServer.next(hub, FeeVideoAlBuyActivity.class);
		// The first page of the bought screen shows its empty view; the right tab's list then
		// loads one item.
		LocalServer.idleUntil(() -> bought.page1View.findViewById(R.id.emptyLL).getVisibility() == View.VISIBLE);
		bought.rightTabBtn.performClick();
		LocalServer.idleUntil(() -> bought.listAdapter.getCount() == 1);

		// The anchor list is taken as child 1 of mPullAllUser, and the tap on its first row opens
		// FeePagerActivity.
		ListView anchors = (ListView) hub.mPullAllUser.getChildAt(1);
		anchors.performItemClick(null, 0, 0);
		FeePagerActivity page = LocalServer.next(hub, FeePagerActivity.class);
		LocalServer.idleUntil(() -> page.adapter.getCount() == 2 && "阿珠".contentEquals(page.userNameTv.getText()));
		// Counts the follows first so the check holds either way: 0 before means 1 after, and 1
		// before means 0 after, as the button toggles.
		int followed = server.store.rows("follows", "From", 1001).size();
		page.attentionBt.performClick();
		LocalServer.idleUntil(() -> server.store.rows("follows", "From", 1001).size() == 1 - followed);

		page.findViewById(R.id.myvoice).performClick(); // this anchor has recorded no voice
		// The voice tap shows a dialog, and the test then waits until it closes without any
		// further input.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		LocalServer.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void voiceTapWhenTheProfileFailedToLoadDoesNothing() {
		// A bare Activity serves only as the launcher for start6.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		FeePagerActivity.start6(from, 1999);
		FeePagerActivity page = LocalServer.next(from, FeePagerActivity.class);
		// The test expects the profile load for id 1999 to fail, and waits for the dialog shown
		// meanwhile to close before tapping.
		LocalServer.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		page.findViewById(R.id.myvoice).performClick();
		assertFalse(page.isFinishing());
	}

	@Test
	public void playingSpendsAPlayThenAnEmptyAccountOpensThePayDialog() {
		FeeVideoListActivity hub = hub();
		LocalServer.idleUntil(() -> hub.aVipInCharge.getCount() == 2);
		View cell = hub.aVipInCharge.getView(0, null, null);
		cell.findViewById(R.id.Pic).performClick();
		FeeVideoDetailActivity detail = LocalServer.next(hub, FeeVideoDetailActivity.class);
		LocalServer.idleUntil(() -> detail.detailEntity != null && detail.contentView.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, detail.carsLayout.getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.titleChatTv2).getVisibility());

		detail.bodyLayout.findViewById(R.id.v_play).performClick();
		// Waits for the played flag. The server must then hold a play row for 301 and a Point
		// balance of 0 for user 1001.
		LocalServer.idleUntil(() -> detail.detailEntity.getContent().getIsPlayed() == 1);
		assertNotNull(server.store.row("topicPlays", "key", "1001:301"));
		assertEquals(0, ((Number) server.store.row("videoAccounts", "userId", 1001).get("Point")).intValue());

		FeeVideoDetailActivity.start(detail, 302);
		FeeVideoDetailActivity other = LocalServer.next(detail, FeeVideoDetailActivity.class);
		LocalServer.idleUntil(() -> other.detailEntity != null);
		other.bodyLayout.findViewById(R.id.v_play).performClick();
		// With the account now at zero, the play tap on 302 must start PayDialog instead of
		// playing.
		LocalServer.idleUntil(() -> {
			Intent intent = shadowOf(other).peekNextStartedActivity();
			return intent != null && PayDialog.class.getName().equals(intent.getComponent().getClassName());
		});
		assertTrue(server.store.row("topicPlays", "key", "1001:302") == null);
		assertEquals(View.VISIBLE, other.findViewById(R.id.titleChatLL).getVisibility());
		// Removes the PayDialog intent, so that the next call returns the intent started by
		// chargeBtn1.
		shadowOf(other).getNextStartedActivity();
		other.chargeBtn1.performClick();
		Intent pay = shadowOf(other).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(1, pay.getIntExtra("tag", 0));
		// Advances the main looper by five seconds, after which carsLayout must be hidden.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.GONE, other.carsLayout.getVisibility());
	}

	@Test
	public void fullScreenTurnsReviewPagingOffSoAPullUpLoadsNothing() {
		FeeVideoListActivity hub = hub();
		LocalServer.idleUntil(() -> hub.aVipInCharge.getCount() == 2);
		hub.aVipInCharge.getView(0, null, null).findViewById(R.id.Pic).performClick();
		FeeVideoDetailActivity detail = LocalServer.next(hub, FeeVideoDetailActivity.class);
		ListView reviews = detail.reviewsListView;
		LocalServer.idleUntil(() -> detail.detailEntity != null && !detail.loadingReviews && reviews.getChildCount() > 0);
		// The offset puts row 0's bottom at the list's bottom edge.
		reviews.setSelectionFromTop(0, reviews.getHeight() - reviews.getChildAt(0).getHeight()); // scrolled to the end
		ShadowLooper.idleMainLooper();

		// The comment notes that the full-screen state lasts only until the detail reloads. The
		// pull-up below therefore runs before anything reloads it.
		detail.bodyLayout.findViewById(R.id.p_stop).performClick(); // full screen, until the detail reloads
		// Each pair is an action and a y value at a fixed x of 10. The y goes from 300 to -300, an
		// upward drag of 600 pixels that would normally ask for more reviews.
		int[][] pullUp = {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_MOVE, -300}, {MotionEvent.ACTION_UP, -300}};
		for (int[] move : pullUp) {
			detail.pullRefreshView.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], 10, move[1], 0));
		}
		assertFalse(detail.loadingReviews);
	}

	@Test
	public void playerSizesAndPlaysTheVideoTogglesPauseAndClosesOnError() {
		// Gives the video URL a 130000 ms duration and a zero preparation delay, so playback can
		// start without real media.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "files/video.mp4"), new ShadowMediaPlayer.MediaInfo(130000, 0));
		VideoPlayActivity player = openPlayer();
		SurfaceView surface = (SurfaceView) player.findViewById(R.id.surface);
		LocalServer.idleUntil(() -> player.mediaPlayer.isPlaying());
		// The surface height follows a 640 by 360 ratio, for example a width of 640 gives a height
		// of 360.
		assertEquals(surface.getLayoutParams().width * 360 / 640, surface.getLayoutParams().height);

		// Tapping the surface pauses playback and shows the play icon.
		surface.performClick();
		assertFalse(player.mediaPlayer.isPlaying());
		assertEquals(View.VISIBLE, player.playIv.getVisibility());
		ShadowMediaPlayer mp = Shadow.extract(player.mediaPlayer);
		// A reported player error must make the activity finish.
		mp.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertTrue(player.isFinishing());

		// the file is gone when the video is opened again
		ShadowMediaPlayer.addException(DataSource.toDataSource(server.baseUrl() + "files/video.mp4"), new IOException("404 Not Found"));
		VideoPlayActivity again = openPlayer();
		LocalServer.idleUntil(again::isFinishing);
	}

	/**
	 * Builds VideoPlayActivity from the intent that start9 fires and runs only create. It then
	 * calls surfaceCreated on every callback registered on the shadow's fake holder, then starts,
	 * resumes and shows the activity, so the surface exists before resume.
	 */
	private static VideoPlayActivity openPlayer() {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		VideoPlayActivity.start9(from, 301);
		ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(from).getNextStartedActivity()).create();
		SurfaceView surface = (SurfaceView) controller.get().findViewById(R.id.surface);
		for (SurfaceHolder.Callback callback : ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		return controller.start().resume().visible().get();
	}
}
