/*
 * Shows the signed-in user's own homepage: a header with counts, and a two-page pager of topics
 * and photos under a half-width slider bar. On each onResume, and each time connectivity returns,
 * it clears the topic and name lists and requests the homepage for the session user id, handing
 * this activity to HomepageLoadCallBack. The parse methods fill the shared fields topics,
 * totalTopics, followingCount and fansCount from that JSON. Tab clicks, header taps and page
 * swipes keep the pager page, the tab selection state and the slider position in step.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.net.ReceiverFront;
import com.rentenia.xingzhizhul.other.homepage.OtherTopicsEntity;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.CircleImageView;
import com.rentenia.xingzhizhul.weight.RankView;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyHomepageActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, ReceiverFront.ConnectivityListener {

    MyTopicFrgament topicFragment;
    MyPhotoFrgament photoFragment;
    private LinearLayout emptyLayout;
    TextView userNameView;
    private TextView modifyView;
    private TextView backView;
    TextView statusView;
    TextView attentionCountView;
    TextView fansCountView;
    TextView myTopicView;
    private TextView myPhotoView;
    private RelativeLayout myTopicLayout;
    private RelativeLayout myPhotoLayout;
    CircleImageView avatarView;
    ImageView vipView;
    RankView levelView;
    ImageView backgroundView;
    private View slideRod;
    private ViewPager contentPager;
    private TabPagerAdapter pagerAdapter;
    private WindowManager windowManager;
    
    private int screenWidth;
    private int sliderWidth;
    /**
     * Page the slider currently sits on; onPageSelected uses it as the animation start before
     * overwriting it.
     */
    private int currentPage;
    private int userId;
    /**
     * Order sets the pager index: 0 is the topic page and 1 the photo page, which onClick and
     * onPageSelected rely on.
     */
    private ArrayList<Fragment> fragments=new ArrayList();
    /**
     * Filled by parseTopics, which appends, so it must be cleared before each reload.
     */
    ArrayList<OtherTopicsEntity> topics=new ArrayList();
	ArrayList<String> names=new ArrayList();
	ArrayList<String> photoUrls=new ArrayList();
	/**
	 * Totals from the Num fields of the reply, independent of how many items were listed.
	 */
	int totalTopics=0;
	int followingCount=0;
	int fansCount=0;
	
	
	public static void start(Context context) {
		context.startActivity(new Intent(context, MyHomepageActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_homepage_activity);
		initViews();
	}

	private void initViews() {
		// Read once at creation; every load and both attention/fans launches use this id.
		userId = UserSession.getInstance().getUserId();
		emptyLayout = (LinearLayout) findViewById(R.id.emptyLL);
		userNameView = (TextView) findViewById(R.id.userNameTv);
		modifyView = (TextView) findViewById(R.id.modifyTv);
		backView = (TextView) findViewById(R.id.backTv);
		attentionCountView = (TextView) findViewById(R.id.attention_count);
		fansCountView = (TextView) findViewById(R.id.fans_count);
		myTopicView = (TextView) findViewById(R.id.my_topic);
		myPhotoView = (TextView) findViewById(R.id.my_photo);
		statusView = (TextView) findViewById(R.id.status);
		levelView = (RankView) findViewById(R.id.level);
		myTopicLayout = (RelativeLayout) findViewById(R.id.my_topic_rl);
		myPhotoLayout = (RelativeLayout) findViewById(R.id.my_photo_rl);
		avatarView = (CircleImageView) findViewById(R.id.avatarImg);
		vipView = (ImageView) findViewById(R.id.vipIv);
		backgroundView = (ImageView) findViewById(R.id.bgIv);
		slideRod = findViewById(R.id.slide_rod);
		contentPager = (ViewPager) findViewById(R.id.content);

		modifyView.setOnClickListener(this);
		backView.setOnClickListener(this);
		myTopicLayout.setOnClickListener(this);
		myPhotoLayout.setOnClickListener(this);
		attentionCountView.setOnClickListener(this);
		fansCountView.setOnClickListener(this);

		/**
		 * 滑动条宽度为屏幕宽度的一半
		 */
		DisplayMetrics d = new DisplayMetrics();
		windowManager = getWindowManager();
		windowManager.getDefaultDisplay().getMetrics(d);
		screenWidth = d.widthPixels;
		// With a 1080-pixel-wide screen the rod is 540 pixels, one tab wide.
		sliderWidth = screenWidth / 2;
		ViewGroup.LayoutParams l = slideRod.getLayoutParams();
		l.width = sliderWidth;
		slideRod.setLayoutParams(l);

		topicFragment = new MyTopicFrgament();
		photoFragment = new MyPhotoFrgament();
		fragments.add(topicFragment);
		fragments.add(photoFragment);
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
				fragments);

		contentPager.setAdapter(pagerAdapter);

		// The listener is added after selecting page 0, so the first tab is marked selected by
		// hand instead of through onPageSelected.
		contentPager.setCurrentItem(0);
		myTopicView.setSelected(true);
		contentPager.setOnPageChangeListener(this);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing before loadHomepage keeps topics and names from holding duplicates when the
		// activity returns, for example from the edit screen.
		topics.clear();
		names.clear();
		loadHomepage();

	}
	
	
    private void loadHomepage() {
		WaitingDialog.show(this);
		ApiClient.getInstance().getPersonalHomePageV2(userId, new HomepageLoadCallBack(this));
	}

    
    /**
	 * 解析帖子
	 *
	 */
	void parseTopics(String result) {
		// Reads Topics.Num into totalTopics, then appends one OtherTopicsEntity per Items entry. A
		// missing key or wrong type throws and the exception is printed; items parsed before it
		// stay in topics.
		try {
			JSONObject json = new JSONObject(result);
			JSONObject jsonTopic = json.getJSONObject("Topics");
			totalTopics = jsonTopic.getInt("Num");
			JSONArray jsonArray = jsonTopic.getJSONArray("Items");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json_data = jsonArray.getJSONObject(i);

				int topicId = json_data.getInt("TopicId");
				String title = json_data.getString("Title");
				String pic = json_data.getString("Pic");
				int like = json_data.getInt("Like");
				int reviews = json_data.getInt("Reviews");
				String created = json_data.getString("Created");
				int isVideo = json_data.getInt("IsVideo");
				int isPay = json_data.getInt("IsPay");
				int state = json_data.getInt("State");
				
				OtherTopicsEntity topicsEntity = new OtherTopicsEntity(topicId, title, pic,
						like, reviews, created, isVideo, isPay, state);
				topics.add(topicsEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析 关注Following
	 */
	final void parseFollowing(String result) {
		// Only Following.Num is read; on a parse error followingCount keeps its previous value.
		try {
			JSONObject json = new JSONObject(result);
			JSONObject jsonTopic = json.getJSONObject("Following");
			followingCount = jsonTopic.getInt("Num");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 解析粉丝 Fans
	 */
	final void parseFans(String result) {
		// Same as parseFollowing, but reads Fans.Num into fansCount.
		try {
			JSONObject json = new JSONObject(result);
			JSONObject jsonTopic = json.getJSONObject("Fans");
			fansCount = jsonTopic.getInt("Num");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backTv:
			finish();
			break;
		case R.id.modifyTv:
			MineHomePageUpdateActivity.launch(MyHomepageActivity.this);
			break;
		case R.id.attention_count:
			// The argument after userId is 0 here and 1 for fans; the last argument is 1 in both.
			MineAttentionFansActivity.start(MyHomepageActivity.this, userId, 0, 1);
			break;
		case R.id.fans_count:
			MineAttentionFansActivity.start(MyHomepageActivity.this, userId, 1, 1);
			break;
		case R.id.my_topic_rl:
			// setCurrentItem also fires onPageSelected when the page changes, which sets the same
			// selection and moves the slider.
			contentPager.setCurrentItem(0);
			myTopicView.setSelected(true);
			myPhotoView.setSelected(false);
			break;
		case R.id.my_photo_rl:
			contentPager.setCurrentItem(1);
			myPhotoView.setSelected(true);
			myTopicView.setSelected(false);
			break;
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			myTopicView.setSelected(true);
			myPhotoView.setSelected(false);
			break;
		case 1:
			myPhotoView.setSelected(true);
			myTopicView.setSelected(false);
			break;
		}

		// Either branch gives sliderWidth*currentPage as the start and sliderWidth*position as the
		// end. Going from page 0 to 1 on a 1080-pixel screen moves the rod from 0 to 540.
		Animation animation = new TranslateAnimation(
				(position == 0) ? sliderWidth * currentPage : sliderWidth
						* currentPage, (position == 0) ? sliderWidth
						* position : sliderWidth * position, 0, 0);
		// Updated only after the animation is built, so the start point uses the old page.
		currentPage = position;
		// Fill-after keeps the rod at its end position once the 300 ms slide finishes.
		animation.setFillAfter(true);
		animation.setDuration(300);
		slideRod.startAnimation(animation);
	}

	@Override
	public void onConnectivityChanged(boolean isConnected) {
		// Reconnecting hides the empty layout and reloads from scratch; losing the connection only
		// shows it, leaving loaded content in place.
		if (isConnected) {
			emptyLayout.setVisibility(View.GONE);
			topics.clear();
			names.clear();
			loadHomepage();
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
		}

	}
}
