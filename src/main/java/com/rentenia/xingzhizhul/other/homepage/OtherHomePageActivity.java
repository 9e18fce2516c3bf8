/*
 * Shows another user's profile, chosen by the userId extra, in a two-tab pager of topic and photo
 * fragments under a sliding indicator. Each onResume, and each time the network comes back, clears
 * the topic and following-avatar lists and asks ApiClient for the profile through a callback built
 * on this activity. Clicks send follow or unfollow requests, open the following or fan lists or a
 * chat, and switch tabs, while a locked photo tab opens an upgrade dialog instead. showFollowed
 * and showUnfollowed keep fansCount and the follow flag in homepageEntity in step.
 */
package com.rentenia.xingzhizhul.other.homepage;

import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.mine.homepage.MineAttentionFansActivity;
import com.rentenia.xingzhizhul.mine.homepage.MyHomepageEntity;
import com.rentenia.xingzhizhul.mine.homepage.MyPhotoFrgament;
import com.rentenia.xingzhizhul.mine.homepage.MyTopicFrgament;
import com.rentenia.xingzhizhul.mine.homepage.TabPagerAdapter;
import com.rentenia.xingzhizhul.mine.msg.MyMessageDetailActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.net.ReceiverFront;
import com.rentenia.xingzhizhul.register.LoginActivity;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.CircleImageView;
import com.rentenia.xingzhizhul.weight.DialogManager;
import com.rentenia.xingzhizhul.weight.RankView;
import com.rentenia.xingzhizhul.weight.SepcialViewpage;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OtherHomePageActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		ReceiverFront.ConnectivityListener {

	private TextView backTv;
	private RelativeLayout topicTabLayout;
	private RelativeLayout photoTabLayout;
	private TextView photoTab;
	private View slideRod;
	private TabPagerAdapter pagerAdapter;
	SepcialViewpage contentPager;
	private WindowManager windowManager;
	private int screenWidth;
	private int sliderWidth;
	private int currentPage;
	/**
	 * Id of the profile being shown; every load, follow, unfollow, list and chat request sends it.
	 */
	private int userId;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	Button attentionButton;
	 TextView statusTv;
	private LinearLayout emptyLayout;
	private Button msgButton;
	ImageView photoLockImage;

	public static void start(Context context, int userId) {
		Intent intent = new Intent(context, OtherHomePageActivity.class);
		intent.putExtra("userId", userId);
		context.startActivity(intent);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_homepage_activity);
		initViews();
	}

	MyTopicFrgament topicFragment;
	MyPhotoFrgament photoFragment;
	TextView attentionCountTv;
	TextView fansCountTv;
	TextView userNameTv;
	TextView topicTab;
	CircleImageView avatarImage;
	RankView levelView;
	ImageView vipImage;
	ImageView backgroundImage;

	private void initViews() {
		// A launch without the extra gives -1, and that value is then sent as the id with every
		// request.
		userId = getIntent().getIntExtra("userId", -1);
		emptyLayout = (LinearLayout) findViewById(R.id.emptyLL);
		userNameTv = (TextView) findViewById(R.id.userNameTv);
		backTv = (TextView) findViewById(R.id.backTv);
		attentionCountTv = (TextView) findViewById(R.id.attention_count);
		fansCountTv = (TextView) findViewById(R.id.fans_count);
		topicTab = (TextView) findViewById(R.id.my_topic);
		photoTab = (TextView) findViewById(R.id.my_photo);
		statusTv = (TextView) findViewById(R.id.status);
		levelView = (RankView) findViewById(R.id.level);
		topicTabLayout = (RelativeLayout) findViewById(R.id.my_topic_rl);
		photoTabLayout = (RelativeLayout) findViewById(R.id.my_photo_rl);
		avatarImage = (CircleImageView) findViewById(R.id.avatarImg);
		vipImage = (ImageView) findViewById(R.id.vipIv);
		backgroundImage = (ImageView) findViewById(R.id.bgIv);
		slideRod = (View) findViewById(R.id.slide_rod);
		contentPager = (SepcialViewpage) findViewById(R.id.content);
		msgButton = (Button) findViewById(R.id.msgBt);
		attentionButton = (Button) findViewById(R.id.attentionBt);
		photoLockImage = (ImageView) findViewById(R.id.photo_lock);
		backTv.setOnClickListener(this);
		topicTabLayout.setOnClickListener(this);
		photoTabLayout.setOnClickListener(this);
		attentionCountTv.setOnClickListener(this);
		fansCountTv.setOnClickListener(this);
		msgButton.setOnClickListener(this);
		attentionButton.setOnClickListener(this);

		DisplayMetrics dm = new DisplayMetrics();
		windowManager = getWindowManager();
		windowManager.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// One indicator slot per tab: on a 1080-pixel-wide screen each slot is 540 pixels, and
		// page n starts at 540 * n.
		sliderWidth = screenWidth / 2;
		ViewGroup.LayoutParams params = slideRod.getLayoutParams();
		params.width = sliderWidth;
		slideRod.setLayoutParams(params);
		topicFragment = new MyTopicFrgament();
		photoFragment = new MyPhotoFrgament();
		// The order of adding fixes the page indices, 0 for topics and 1 for photos, which the tab
		// clicks and onPageSelected rely on.
		fragments.add(topicFragment);
		fragments.add(photoFragment);
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
				fragments);
		contentPager.setAdapter(pagerAdapter);
		contentPager.setCurrentItem(0);
		topicTab.setSelected(true);
		contentPager.setOnPageChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both lists are cleared before each reload so that returning to the screen does not
		// append a second copy of the same topics or avatars.
		topics.clear();
		attentionAvatars.clear();
		loadData();
	}

	String nickName;
	/**
	 * Stays null until assigned; the attention and photo-tab clicks do nothing while it is null,
	 * and showFollowed and showUnfollowed need it set.
	 */
	MyHomepageEntity homepageEntity;

	/**
	 * Shows the waiting dialog, then requests the profile for userId; the response goes to a
	 * HomePageLoadCallback holding this activity rather than being returned here.
	 */
	private void loadData() {
		WaitingDialog.show(OtherHomePageActivity.this);
		ApiClient.getInstance().getPersonalHomePageV2(userId,
				new HomePageLoadCallback(OtherHomePageActivity.this));
	}

	ArrayList<OtherTopicsEntity> topics = new ArrayList<OtherTopicsEntity>();

	int topicCount = 0;

	/**
	 * Expects a JSON object whose Topics object holds Num and an Items array; topicCount takes Num
	 * and each item is appended to topics, in array order, as an OtherTopicsEntity. It never
	 * clears topics. Any bad JSON, missing key or wrong type is caught and printed, and the
	 * entries appended before it stay: a failure at the third item keeps the first two.
	 */
	void parseTopics(String value) {
		try {
			JSONObject topicObject = new JSONObject(value);
			JSONObject object = topicObject.getJSONObject("Topics");
			topicCount = object.getInt("Num");
			JSONArray array = object.getJSONArray("Items");
			int i = 0;
			int length = array.length();
			while (i < length) {
				JSONObject obj = array.getJSONObject(i);
				int topicId = obj.getInt("TopicId");
				String title  = obj.getString("Title");
				String pic = obj.getString("Pic");
				int likes = obj.getInt("Like");
				int reviews = obj.getInt("Reviews");
				String created = obj.getString("Created");
				int isVideo = obj.getInt("IsVideo");
				int isPay = obj.getInt("IsPay");
				int state = obj.getInt("State");
				OtherTopicsEntity entity = new OtherTopicsEntity(topicId,
						title, pic, likes, reviews, created, isVideo, isPay, state);
				topics.add(entity);
				i++;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	int followingCount = 0;

	/**
	 * Reads Following.Num into followingCount; on any parse failure the field keeps its previous
	 * value, which is 0 on the first load.
	 */
	final void parseFollowingCount(String value) {
		try {
			JSONObject object = new JSONObject(value);
			object = object.getJSONObject("Following");
			followingCount = object.getInt("Num");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	int fansCount = 0;

	/**
	 * Reads Fans.Num into fansCount, which showFollowed and showUnfollowed then adjust locally
	 * without another request; a parse failure keeps the old count.
	 */
	final void parseFansCount(String value) {
		try {
			JSONObject object = new JSONObject(value);
			object = object.getJSONObject("Fans");
			fansCount = object.getInt("Num");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	ArrayList<String> attentionAvatars = new ArrayList<String>();
	ArrayList<String> fansAvatars = new ArrayList<String>();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backTv:
			finish();
			break;
		case R.id.attentionBt:
			StatService.onEvent(this, "3016", "pass", 1);
			StatService.onEvent(this, "3016", "eventLabel", 1);
			DebugLog.logDebug("userId*** = "+userId);
			// 判断是否登录
			if (!UserSession.getInstance().isLoggedIn()) {
				LoginActivity.launch(OtherHomePageActivity.this);
			} else {
				// 需要判断该用户是否关注此用户
				if (UserSession.getInstance().loadUser().getStatus() == 3) {
					// A logged-in user whose status is 3 gets the completion dialog, and the
					// follow state is left unchanged.
					DialogManager
							.showCompleteDialog(OtherHomePageActivity.this);
				} else {
					// Before the profile has loaded there is no follow state, so the click is
					// ignored.
					if (homepageEntity == null) {
						break;
					}
					// A Followed value of 1 leads to unfollow; any other value, including 0, sends
					// a follow request.
					if (homepageEntity.getFollowed() == 1) {
						unfollow();
					} else {
						follow();
					}
				}
			}
			break;
		case R.id.attention_count:
			// 查看关注列表
			MineAttentionFansActivity.start(OtherHomePageActivity.this, userId, 0, 1);
			break;
		case R.id.fans_count:
			// 查看粉丝列表
			MineAttentionFansActivity.start(OtherHomePageActivity.this, userId, 1, 1);
			break;
		case R.id.my_topic_rl:
			contentPager.setCurrentItem(0);
			topicTab.setSelected(true);
			photoTab.setSelected(false);
			break;
		case R.id.my_photo_rl:
			if (homepageEntity == null) {
				break;
			}
			// A PhotoLocked value of 1 keeps the pager on its current page and shows the upgrade
			// dialog instead.
			if (homepageEntity.getPhotoLocked() == 1) {
				showUpgradeDialog();
			} else {
				contentPager.setCurrentItem(1);
				photoTab.setSelected(true);
				topicTab.setSelected(false);
			}
			break;
		case R.id.msgBt:
			// Opens the chat with the viewer's own head image and the shown user's nickName, which
			// stays null until something assigns it.
			String headImg = UserSession.getInstance().loadUser()
					.getHeadimgurl();
			MyMessageDetailActivity.openChat(OtherHomePageActivity.this, userId,
					nickName, headImg);
			StatService.onEvent(this, "3015", "pass", 1);
			StatService.onEvent(this, "3015", "eventLabel", 1);
			break;
		}
	}

	/**
	 * Only shows the waiting dialog and sends the request for userId; the count and the button
	 * change only when showUnfollowed runs.
	 */
	public void unfollow() {
		WaitingDialog.show(this);
		ApiClient.getInstance().removeFriend(userId,
				new UnfollowCallback(OtherHomePageActivity.this));
	}

	public void showUnfollowed() {
		// The count is floored at 0: 5 becomes 4, but 0 stays 0, so the shown count never goes
		// negative.
		if (fansCount > 0) {
			fansCount = fansCount - 1;
		}
		fansCountTv.setText("粉丝    " + fansCount);
		attentionButton.setBackgroundResource(R.drawable.attention_icon);
		attentionButton.setText("  关注    ");
		homepageEntity.setFollowed(0);
	}

	public void follow() {
		// Comparing the logged-in id with userId stops a self-follow before any dialog or request.
		if (UserSession.getInstance().getUserId() == userId) {
			ToastUtils.showAppToast("自己不能关注自己");
		} else {
			WaitingDialog.show(OtherHomePageActivity.this);
			DebugLog.logDebug("userId = &&&"+userId);
			ApiClient.getInstance().addFriend(userId,
					new FollowCallback(OtherHomePageActivity.this));
		}
	}

	public void showFollowed() {
		// Adds one per call, so 4 becomes 5, and sets Followed to 1 so that the next attention
		// click calls unfollow.
		fansCount = fansCount + 1;
		fansCountTv.setText("粉丝    " + fansCount);
		attentionButton.setBackgroundResource(R.drawable.remove_attention_icon);
		attentionButton.setText("取消关注");
		homepageEntity.setFollowed(1);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			topicTab.setSelected(true);
			photoTab.setSelected(false);
			break;
		case 1:
			photoTab.setSelected(true);
			topicTab.setSelected(false);
			break;
		}
		// The slide runs from the old page's offset to the new one: with 540-pixel slots, moving
		// from page 0 to 1 slides from 0 to 540. setFillAfter keeps the indicator at the end
		// position, because a TranslateAnimation does not move the view itself.
		TranslateAnimation animation = new TranslateAnimation(sliderWidth
				* currentPage, sliderWidth * position, 0, 0);
		// This must come after the animation is built; otherwise the start and end offsets would
		// be equal and no slide would show.
		currentPage = position;
		animation.setFillAfter(true);
		animation.setDuration(300);
		slideRod.startAnimation(animation);
	}

	Dialog upgradeDialog;

	/**
	 * Html.fromHtml renders these font tags, so the 3 shows in the accent colour between two grey
	 * runs; the level number is fixed text and is not read from the profile.
	 */
	private String vipTipHtml = "<font color='#595857'>亲 , </font>"
			+ "<font color= '#ED5285'>" + "3"
			+ "</font>"+"<font color='#595857'>级解锁查看私密相册 , 提升等级解锁更多特权吧~</font>";

	@SuppressLint("InflateParams")
	private void showUpgradeDialog() {
		// Each call builds a new Dialog and replaces the previous reference in upgradeDialog.
		upgradeDialog = new Dialog(OtherHomePageActivity.this,
				R.style.waitting_dialog);
		View view = LayoutInflater.from(OtherHomePageActivity.this).inflate(
				R.layout.suggest_dialog, null);
		Button look = (Button) view.findViewById(R.id.look);
		Button upgrade = (Button) view.findViewById(R.id.upgrade);
		TextView title = (TextView) view.findViewById(R.id.titleTV);
		title.setText(Html.fromHtml(vipTipHtml));
		look.setOnClickListener(new DismissClickListener(this));
		upgrade.setOnClickListener(new LoginOrLevelClickListener(this));
		upgradeDialog.setContentView(view);
		// The sizing must come after setContentView: the view was inflated with a null parent, so
		// it has no layout params until the dialog attaches it.
		view.getLayoutParams().width = SettingsPrefs.getScreenWidth();
		view.getLayoutParams().height = SettingsPrefs.getScreenHeight();
		upgradeDialog.show();
	}


	@Override
	public void onConnectivityChanged(boolean isNetworkAvailable) {
		// Reconnecting hides the empty view and reloads; the lists are cleared first so this
		// reload does not add to lists already filled.
		if (isNetworkAvailable) {
			emptyLayout.setVisibility(View.GONE);
			topics.clear();
			attentionAvatars.clear();
			// 通知网络发生变化
			loadData();
		} else {
			// 通知网络断开
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}
}
