/*
 * Robolectric tests for the topic section: index, category lists, topic and video details,
 * posting, reports, reply threads, reward rankings and WeChat sharing. Each test runs against a
 * fresh local shop server. Screens are built from the intent the previous screen started, and
 * asynchronous loads are awaited with LocalServer.idleUntil before checking views, dialogs, toasts
 * and the server store. Signing in goes through ApiClient's mobile login and saves the returned
 * user into UserSession. Helpers count a list's data rows, fetch its header view, find the showing
 * dialog that holds a view, and open topic 101's detail.
 */
package com.rentenia.xingzhizhul.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.testsupport.LocalServer;
import com.rentenia.xingzhizhul.common.UploadImgActivity;
import com.rentenia.xingzhizhul.mall.detail.ProductDetatilActivity;
import com.rentenia.xingzhizhul.mine.MyCardActivity;
import com.rentenia.xingzhizhul.topic.game.IntegralCenterActivity;
import com.rentenia.xingzhizhul.register.LoginActivity;
import com.rentenia.xingzhizhul.topic.list.TopicListActivity;
import com.rentenia.xingzhizhul.topic.report.ReportActivity;
import com.rentenia.xingzhizhul.topic.review.TopicReplyActivity;
import com.rentenia.xingzhizhu.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.rentenia.xingzhizhul.user.User;
import com.rentenia.xingzhizhul.user.UserSession;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.SettingsPrefs;
import shopserver.Reply;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class TopicJobsTest {
	/**
	 * Started per test and stopped after it; tests read and edit its tables directly.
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

	private static int rows(ListView list) {
		// Header and footer views are subtracted from the adapter count, so an adapter of 4 with
		// one header and one footer gives 2 data rows. A list with no adapter yet counts 0.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private void signIn() throws Exception {
		// A one-element array lets the anonymous callback hand the body back to this method.
		final String[] body = new String[1];
		ApiClient.getInstance().loginByMobile("13800000001", "123456", new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				body[0] = (String) t;
			}
		});
		LocalServer.idleUntil(() -> body[0] != null);
		// The body's "msg" field is parsed as a User and saved, so later requests run as that
		// user. Only onSuccess is overridden, so a failed login leaves body[0] null and the wait
		// times out.
		UserSession.getInstance().saveUser(new Gson().fromJson(new JSONObject(body[0]).getString("msg"), User.class));
	}

	@Test
	public void indexOpensTheVideoCategoryWhoseCellsOpenTheVideoDetail() {
		// The settings key gets a Fail answer before the index is built. The list's rows must then
		// match the topicCats table one for one.
		SettingsPrefs.putString("GetRecommendColumn_1_6_0", "{\"code\":\"Fail\"}");
		TopicIndexActivity index = Robolectric.buildActivity(TopicIndexActivity.class).setup().get();
		ListView list = index.findViewById(R.id.topic_index_listView_list);
		LocalServer.idleUntil(() -> rows(list) == server.store.table("topicCats").size());

		// Data rows start after the headers. The walk stops at category 8 and would run past the
		// adapter's end if no row had that id.
		int row = list.getHeaderViewsCount();
		while (((TopicCatsEntity) list.getAdapter().getItem(row)).getCatId() != 8) {
			row++;
		}
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
		Intent next = shadowOf(index).getNextStartedActivity();
		assertEquals(TopicVideoListActivity.class.getName(), next.getComponent().getClassName());

		TopicVideoListActivity videos = Robolectric.buildActivity(TopicVideoListActivity.class, next).setup().get();
		LocalServer.idleUntil(() -> rows(videos.videoList) == 1);
		ViewGroup cells = (ViewGroup) videos.videoList.getAdapter().getView(videos.videoList.getHeaderViewsCount(), null, videos.videoList);
		// Each video-list row is a group of two cells, and the single row holds topics 201 and
		// 202, so the first cell may open either. The detail also gets fromCatId 8.
		assertEquals(2, cells.getChildCount());
		cells.getChildAt(0).performClick();
		next = shadowOf(videos).getNextStartedActivity();
		assertEquals(TopicVideoDetailActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getIntExtra("id", 0) == 201 || next.getIntExtra("id", 0) == 202);
		assertEquals(8, next.getIntExtra("fromCatId", 0));
	}

	@Test
	public void indexMenuLinksOpenTheirScreens() {
		TopicIndexActivity index = Robolectric.buildActivity(TopicIndexActivity.class).setup().get();
		ListView list = index.findViewById(R.id.topic_index_listView_list);
		// The menu grid lives in the list's header. Item 0 opens the card screen and item 1 opens
		// the integral centre.
		GridView menus = header(list).findViewById(R.id.bannergv);
		LocalServer.idleUntil(() -> menus.getAdapter().getCount() == 2);
		menus.performItemClick(null, 0, 0);
		assertEquals(MyCardActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
		menus.performItemClick(null, 1, 1);
		assertEquals(IntegralCenterActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void categoryListPagesTopicsAndLikesARow() {
		Intent intent = new Intent().putExtra("cid", 1).putExtra("title", "美妆心得").putExtra("isShowPostButton", true);
		TopicListActivity activity = Robolectric.buildActivity(TopicListActivity.class, intent).setup().get();
		ListView list = activity.findViewById(R.id.topic_list_listView_list);
		LocalServer.idleUntil(() -> rows(list) == 2);

		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		row.findViewById(R.id.likeIv).performClick();
		// The first data row is topic 102. A like must raise its stored likes to 2 and set the
		// "topic102" flag in settings.
		LocalServer.idleUntil(() -> ((Number) server.store.row("topics", "TopicId", 102).get("Likes")).intValue() == 2
				&& SettingsPrefs.getBoolean2("topic102"));
	}

	@Test
	public void categoryListShowsATopicWithFourPictures() {
		// Topic 101's first picture is copied four times into both topics, so the fourth picture
		// view, pic3, must show.
		Object pic = ((List<?>) server.store.row("topics", "TopicId", 101).get("Imgs")).get(0);
		for (int id : new int[] {101, 102}) {
			server.store.row("topics", "TopicId", id).put("Imgs", Arrays.asList(pic, pic, pic, pic));
		}
		Intent intent = new Intent().putExtra("cid", 1).putExtra("title", "美妆心得");
		TopicListActivity activity = Robolectric.buildActivity(TopicListActivity.class, intent).setup().get();
		ListView list = activity.findViewById(R.id.topic_list_listView_list);
		LocalServer.idleUntil(() -> rows(list) == 2);

		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.topic_list_item_imageView_pic3).getVisibility());
	}

	@Test
	public void signedInUserGetsTheListTaskBeansOnceADayWithThePointsMessage() throws Exception {
		signIn();
		for (int visit = 1; visit <= 2; visit++) {
			Intent intent = new Intent().putExtra("cid", 1).putExtra("title", "美妆心得").putExtra("isShowPostButton", true);
			TopicListActivity activity = Robolectric.buildActivity(TopicListActivity.class, intent).setup().get();
			ListView list = activity.findViewById(R.id.topic_list_listView_list);
			LocalServer.idleUntil(() -> rows(list) == 2);
			// The filter skips ProgressDialog and dialogs no longer showing, leaving the points
			// message if there is one.
			Dialog points = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && !(d instanceof ProgressDialog)).findFirst().orElse(null);
			assertEquals(visit == 1, points != null);
			assertEquals(125, ((Number) server.store.row("users", "userId", 1001).get("Beans")).intValue());
			if (points != null) {
				ViewGroup message = (ViewGroup) ((ViewGroup) points.findViewById(android.R.id.content)).getChildAt(0);
				assertEquals("积分任务已完成，奖励已到账", ((TextView) message.getChildAt(0)).getText().toString());
				// The points dialog closes by itself within three seconds of main-looper time.
				ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
				assertFalse(points.isShowing());
			}
			activity.finish();
			// Leftover dialogs are dismissed so the second visit's filter finds only dialogs shown
			// during that visit.
			ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
		}
	}

	@Test
	public void detailShowsTopicAndPostsAComment() throws Exception {
		signIn();
		Intent intent = new Intent().putExtra("id", 101);
		TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
		// The wait needs replies loaded and a review count of 1 before checking the like count.
		LocalServer.idleUntil(() -> detail.replies != null && detail.reviewCount == 1);
		assertEquals("3", detail.likeView.getText().toString());

		detail.findViewById(R.id.faceIV).performClick();
		ShadowLooper.idleMainLooper();
		ViewGroup pager = detail.findViewById(R.id.pager_emo);
		GridView firstPage = pager.getChildAt(1).findViewById(R.id.gridview); // each page is added at index 0
		assertEquals(20, firstPage.getChildCount()); // 19 faces and the delete key

		// An empty comment is refused with a toast before any request.
		detail.findViewById(R.id.submitTv).performClick();
		assertEquals("请输入评论内容！", ShadowToast.getTextOfLatestToast());

		((EditText) detail.findViewById(R.id.edit)).setText("好用");
		detail.findViewById(R.id.submitTv).performClick();
		// the app's answer to the post clears the comment bar
		LocalServer.idleUntil(() -> server.store.rows("topicReviews", "TopicId", 101).size() == 3
				&& ((EditText) detail.findViewById(R.id.edit)).getText().length() == 0);
		assertEquals("好用", server.store.rows("topicReviews", "TopicId", 101).get(2).get("Content"));

		// a second review within a minute asks for the picture's code; a wrong one is refused, the kept one posts it
		String clientId = SettingsPrefs.getString2("clientId");
		((EditText) detail.findViewById(R.id.edit)).setText("再来一条");
		// This second submit falls within a minute of the first, so the picture-code dialog
		// appears instead of a post.
		detail.findViewById(R.id.submitTv).performClick();
		LocalServer.idleUntil(() -> shown(R.id.codeEt) != null && ((ImageView) shown(R.id.codeEt).findViewById(R.id.iv)).getDrawable() != null);
		Dialog first = shown(R.id.codeEt);
		// a new picture is read on a worker and set only when the main looper runs
		ImageView picture = first.findViewById(R.id.iv);
		Bitmap old = ((BitmapDrawable) picture.getDrawable()).getBitmap();
		first.findViewById(R.id.flushLL).performClick();
		Thread.sleep(1000);
		assertSame(old, ((BitmapDrawable) picture.getDrawable()).getBitmap());
		LocalServer.idleUntil(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap() != old);
		// a refresh the server does not answer with a picture says why
		String base = System.getProperty("shop.api.base");
		System.setProperty("shop.api.base", base + "missing/");
		first.findViewById(R.id.flushLL).performClick();
		LocalServer.idleUntil(() -> "验证码获取失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		System.setProperty("shop.api.base", base);
		((EditText) first.findViewById(R.id.codeEt)).setText("0000");
		first.findViewById(R.id.confirmBt).performClick();
		LocalServer.idleUntil(() -> shown(R.id.codeEt) != null && shown(R.id.codeEt) != first && server.verifyCode(clientId) != null);
		assertEquals(3, server.store.rows("topicReviews", "TopicId", 101).size());
		Dialog second = shown(R.id.codeEt);
		((EditText) second.findViewById(R.id.codeEt)).setText(server.verifyCode(clientId));
		second.findViewById(R.id.confirmBt).performClick();
		// the data's rule: every 3rd review of a topic wins
		LocalServer.idleUntil(() -> shown(R.id.msgTv) != null);
		assertEquals("踩中惊喜！立即领取现金券", ((TextView) shown(R.id.msgTv).findViewById(R.id.msgTv)).getText().toString());
		// Index 3 is the fourth review, the one just posted, and it is stored as the winner.
		assertEquals(1, server.store.rows("topicReviews", "TopicId", 101).get(3).get("IsWinner"));
	}

	/**
	 * Keeps the last shown dialog that is still showing and holds the view, so a newer dialog wins
	 * over an older one. It returns null when none matches.
	 */
	private static Dialog shown(int viewId) {
		Dialog found = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			found = dialog.isShowing() && dialog.findViewById(viewId) != null ? dialog : found;
		}
		return found;
	}

	@Test
	public void detailShowsTheDataTopItemsAndAdsWhoseLinksOpenTheirScreens() {
		TopicDetailActivity detail = openDetail101();
		View header = header(detail.reviewsListView);
		// The header's product block shows the data's top item. Tapping the first card opens
		// product 103, with proid passed as a string.
		assertEquals(View.VISIBLE, header.findViewById(R.id.spLL).getVisibility());
		assertEquals("瑜伽垫加厚", ((TextView) header.findViewById(R.id.spLeftTitle)).getText().toString());
		header.findViewById(R.id.spRL1).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(ProductDetatilActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("103", next.getStringExtra("proid"));

		// Rows are matched by title. If none matched, no screen would start and the class-name
		// check below would throw NullPointerException.
		ViewGroup others = header.findViewById(R.id.systemOtherContentLL);
		for (int i = 0; i < others.getChildCount(); i++) {
			TextView title = others.getChildAt(i).findViewById(R.id.otherTitleTv);
			if (title != null && "做任务赚挑豆".equals(title.getText().toString())) {
				others.getChildAt(i).performClick();
			}
		}
		assertEquals(IntegralCenterActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void reportFromDetailAsksGuestsForContactThenFiles() {
		TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, new Intent().putExtra("id", 101)).setup().get();
		detail.findViewById(R.id.topic_detail_textView_report).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(ReportActivity.class.getName(), next.getComponent().getClassName());
		ReportActivity report = Robolectric.buildActivity(ReportActivity.class, next).setup().get();

		((EditText) report.findViewById(R.id.contextEd)).setText("广告");
		report.findViewById(R.id.submitTv).performClick();
		assertEquals("请完善姓名", ShadowToast.getTextOfLatestToast());

		((EditText) report.findViewById(R.id.nameEd)).setText("张三");
		((EditText) report.findViewById(R.id.phoneEd)).setText("13900000000");
		report.findViewById(R.id.submitTv).performClick();
		LocalServer.idleUntil(report::isFinishing);
		// Filing stores a report row for topic 101, and the screen finishes.
		assertEquals(101, server.store.table("topicReports").get(0).get("TopicId"));
	}

	/**
	 * When a list has a header, position 0 of its HeaderViewListAdapter returns that header view
	 * itself, so clicks on it reach the screen's own listeners.
	 */
	private static View header(ListView list) {
		return list.getAdapter().getView(0, null, list);
	}

	private TopicDetailActivity openDetail101() {
		TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, new Intent().putExtra("id", 101)).setup().get();
		// Returns once the replies are loaded and at least one review is counted.
		LocalServer.idleUntil(() -> detail.replies != null && detail.reviewCount > 0);
		return detail;
	}

	@Test
	public void detailPictureOpensTheBrowserAtThatPictureWhichSavesIt() throws Exception {
		TopicDetailActivity detail = openDetail101();
		ViewGroup body = header(detail.reviewsListView).findViewById(R.id.topic_detail_linearLayout_body);
		View picture = null;
		for (int i = 0; i < body.getChildCount(); i++) {
			// The body's picture views carry their index as tag, so tag 0 is the first picture. If
			// none matched, picture stays null and the click throws.
			if (Integer.valueOf(0).equals(body.getChildAt(i).getTag())) {
				picture = body.getChildAt(i);
			}
		}
		picture.performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(PictureBrowsingActivity.class.getName(), next.getComponent().getClassName());
		String url = next.getStringArrayListExtra("urls").get(0);
		assertEquals(server.baseUrl() + "img/topic.png", url);
		HttpURLConnection served = (HttpURLConnection) new URL(url).openConnection();
		// The browser's first address is fetched directly to confirm the server really serves that
		// picture.
		assertEquals(200, served.getResponseCode());

		PictureBrowsingActivity browser = Robolectric.buildActivity(PictureBrowsingActivity.class, next).setup().get();
		// One picture gives a total label of "/1", and saving shows the saved-to-album toast.
		assertEquals("/1", ((TextView) browser.findViewById(R.id.totalTv)).getText().toString());
		browser.findViewById(R.id.saveBt).performClick();
		assertEquals("图片已保存到你的相册", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void videoDetailFromARelatedRowTakesLikesAndComments() throws Exception {
		signIn();
		TopicDetailActivity detail = openDetail101();
		ViewGroup related = header(detail.reviewsListView).findViewById(R.id.userOtherContentLL);
		for (int i = 0; i < related.getChildCount(); i++) {
			TextView title = related.getChildAt(i).findViewById(R.id.otherTitleTv);
			if (title != null && "三分钟日常妆".equals(title.getText().toString())) {
				related.getChildAt(i).performClick();
			}
		}
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(TopicVideoDetailActivity.class.getName(), next.getComponent().getClassName());
		TopicVideoDetailActivity video = Robolectric.buildActivity(TopicVideoDetailActivity.class, next).setup().get();
		LocalServer.idleUntil(() -> !video.isRequesting);

		video.findViewById(R.id.LikeIV).performClick();
		// The like must raise topic 201's stored likes to 6.
		LocalServer.idleUntil(() -> ((Number) server.store.row("topics", "TopicId", 201).get("Likes")).intValue() == 6);

		((EditText) video.findViewById(R.id.edit)).setText("学会了");
		video.findViewById(R.id.submitTv).performClick();
		LocalServer.idleUntil(() -> video.replies != null && video.replies.size() == 1);
		assertEquals("学会了", server.store.rows("topicReviews", "TopicId", 201).get(0).get("Content"));
		// A touch-scroll state change must leave the one posted comment as the only data row, with
		// no duplicate.
		shadowOf(video.reviewsListView).getOnScrollListener().onScrollStateChanged(video.reviewsListView, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		assertEquals(1, rows(video.reviewsListView));
	}

	@Test
	public void videoFullScreenThenBackBringsBackTheCommentBarAndPullToRefresh() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		TopicVideoDetailActivity.launch(host, 201);
		TopicVideoDetailActivity video = Robolectric.buildActivity(TopicVideoDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		LocalServer.idleUntil(() -> !video.isRequesting);
		// The p_stop control in the header enters full screen, which hides the comment bar.
		header(video.reviewsListView).findViewById(R.id.p_stop).performClick();
		assertEquals(View.GONE, video.commentBottomView.getVisibility());
		// the screen turns to landscape as asked, and Back turns it back
		RuntimeEnvironment.setQualifiers("+land");
		video.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		RuntimeEnvironment.setQualifiers("+port");
		// Idling lets the orientation change settle before checking that Back kept the screen open
		// and brought the bar back.
		ShadowLooper.idleMainLooper();
		assertFalse(video.isFinishing());
		assertEquals(View.VISIBLE, video.commentBottomView.getVisibility());

		// the pull-down's release starts a header refresh, which reloads the topic
		video.pullToRefreshView.startHeaderRefresh();
		// isRequesting turns true at once, before the reload is awaited.
		assertTrue(video.isRequesting);
		LocalServer.idleUntil(() -> !video.isRequesting);
	}

	@Test
	public void detailLeftWhileOfflineShowsNothingWhenTheNetworkReturns() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be restored after the offline phase.
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		ActivityController<TopicDetailActivity> page = Robolectric.buildActivity(TopicDetailActivity.class, new Intent().putExtra("id", 101)).setup();
		TopicDetailActivity detail = page.get();
		// Opened with no network, the detail shows its empty view, and then the page is destroyed.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.emptyLL).getVisibility());
		page.pause().stop().destroy();

		shadowOf(network).setActiveNetworkInfo(online);
		// The connectivity broadcast tells receivers the network is back.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// A Dialog wraps its context in a ContextThemeWrapper, so the base context identifies
			// the owning activity. No showing dialog may belong to the destroyed detail.
			assertFalse(dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == detail);
		}
	}

	@Test
	public void postFromCategoryListNeedsTitleContentAndAPicture() throws Exception {
		signIn();
		Intent intent = new Intent().putExtra("cid", 2).putExtra("title", "穿搭分享").putExtra("isShowPostButton", true);
		TopicListActivity topics = Robolectric.buildActivity(TopicListActivity.class, intent).setup().get();
		topics.findViewById(R.id.postTopicTV).performClick();
		Intent next = shadowOf(topics).getNextStartedActivity();
		assertEquals(TopicPostActivity.class.getName(), next.getComponent().getClassName());
		TopicPostActivity post = Robolectric.buildActivity(TopicPostActivity.class, next).setup().get();

		post.findViewById(R.id.topic_post_textView_submit).performClick();
		// The checks run in order: an empty title is refused first, then a post with title and
		// content but no picture.
		assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());
		((EditText) post.findViewById(R.id.topic_post_editText_title)).setText("周末穿什么");
		((EditText) post.findViewById(R.id.topic_post_editText_content)).setText("求搭配建议");
		post.findViewById(R.id.topic_post_textView_submit).performClick();
		assertEquals("图片最少要上传一张！", ShadowToast.getTextOfLatestToast());

		post.findViewById(R.id.topic_post_imageView_add).performClick();
		next = shadowOf(post).getNextStartedActivity();
		assertEquals(UploadImgActivity.class.getName(), next.getComponent().getClassName());
		UploadImgActivity picker = Robolectric.buildActivity(UploadImgActivity.class, next).setup().get();
		// A 300 by 300 JPEG written to a temp file gives the picker a real local file to upload.
		// The post screen must then hold one selected image.
		File photo = File.createTempFile("photo", ".jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		picker.uploadLocalImage(photo.getPath());
		LocalServer.idleUntil(() -> post.selectedImages.size() == 1);

		post.findViewById(R.id.topic_post_textView_submit).performClick();
		LocalServer.idleUntil(post::isFinishing);
		// The new topic is the last row of the topics table, with CatId 2 taken from the list's
		// cid.
		java.util.Map<String, Object> added = server.store.table("topics").get(server.store.table("topics").size() - 1);
		assertEquals("周末穿什么", added.get("Title"));
		assertEquals(2, ((Number) added.get("CatId")).intValue());
	}

	@Test
	public void reviewTapOpensItsThreadWhoseReplyBarPostsAReply() throws Exception {
		signIn();
		TopicDetailActivity detail = openDetail101();
		ListView reviews = detail.reviewsListView;
		shadowOf(reviews).getOnScrollListener().onScrollStateChanged(reviews, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		// After a touch scroll the list still has its single review.
		assertEquals(1, rows(reviews));
		// Position 1 is the first review, after the header. The thread opens for a result with
		// that review's id, 501.
		reviews.performItemClick(reviews.getAdapter().getView(1, null, reviews), 1, 0);
		Intent next = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(TopicReplyActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(501, next.getIntExtra("reviewId", 0));

		TopicReplyActivity thread = Robolectric.buildActivity(TopicReplyActivity.class, next).setup().get();
		ListView replies = thread.findViewById(R.id.lv);
		LocalServer.idleUntil(() -> rows(replies) == 1);
		thread.findViewById(R.id.replyTV).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit)).append("同款");
		dialog.findViewById(R.id.submitTv).performClick();
		LocalServer.idleUntil(() -> rows(replies) == 2);
		// The reply is stored as the third topicReviews row, with ParentId 501.
		assertEquals(501, server.store.table("topicReviews").get(2).get("ParentId"));
	}

	@Test
	public void rankingsListTippersAndRewardAsksGuestsToLogIn() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		RewardRankActivity.start(host, 201);
		RewardRankActivity reward = Robolectric.buildActivity(RewardRankActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		LocalServer.idleUntil(() -> rows(reward.rankList) == 1);
		// Topic 201 has one tipper with a total of 7.0. As a guest, reward opens the login screen.
		assertEquals(7.0, reward.rankEntities.get(0).getTotal(), 0);
		reward.reward(null);
		assertEquals(LoginActivity.class.getName(), shadowOf(reward).getNextStartedActivity().getComponent().getClassName());

		RewardRankActivity.start(host, 101);
		RewardRankActivity none = Robolectric.buildActivity(RewardRankActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		// Topic 101 has no tippers, so the empty-reward layout shows.
		LocalServer.idleUntil(() -> none.noRewardLayout.getVisibility() == View.VISIBLE);

		TopicTipRankActivity.start(host);
		TopicTipRankActivity tips = Robolectric.buildActivity(TopicTipRankActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		// The overall tip ranking lists two rows.
		LocalServer.idleUntil(() -> rows(tips.rankList) == 2);
	}

	@Test
	public void shareToWeChatRecordsTheShareWhenWeChatAnswersOk() {
		TopicDetailActivity detail = openDetail101();
		// The flag is cleared first so the check below shows the share tap set it.
		WXEntryActivity.isShareMode = false;
		header(detail.reviewsListView).findViewById(R.id.wxTv).performClick();
		// The last request sent through WXAPIFactory is the share, and its webpage address ends
		// with topic 101's id.
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(WXAPIFactory.sentRequests.size() - 1);
		assertTrue(req.message.mediaObject.webpageUrl.endsWith("TopicId=101"));
		assertTrue(WXEntryActivity.isShareMode);

		BaseResp ok = new BaseResp(BaseResp.TYPE_SHARE);
		ok.errCode = BaseResp.ErrCode.ERR_OK;
		WXAPIFactory.reply(ok);
		// The OK response is given before WXEntryActivity is built. Building it lets the screen
		// handle that response and record the share, so topic 101's share count becomes 1.
		Robolectric.buildActivity(WXEntryActivity.class).setup();
		LocalServer.idleUntil(() -> ((Number) server.store.row("topics", "TopicId", 101).get("Shares")).intValue() == 1);
	}
}
