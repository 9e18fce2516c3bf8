/*
 * Shows one topic with its body and a paged list of reviews. onCreate reads the topic id from the
 * launching intent and wires the header, which is inflated separately and added as the ListView
 * header, together with the click, scroll and refresh listeners. If the network is up, it shows a
 * waiting dialog and starts both the first review page and the detail request. bindDetail turns
 * the detail response into header fields and body views, builds the body from plain text or from
 * xml content made of pic and text tags, and then reveals bodyContainer. Connectivity changes
 * repeat the same start path while the body is still hidden. The requesting and loadingReviews
 * flags make repeated calls return early while they are set.
 */
package com.rentenia.xingzhizhul.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.utils.JsonUtil;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.net.ReceiverFront;
import com.rentenia.xingzhizhul.net.entity.SimpleEntity;
import com.rentenia.xingzhizhul.topic.comment_weight.CommentBottomView;
import com.rentenia.xingzhizhul.topic.review.TopicDeatilReplyEntity;
import com.rentenia.xingzhizhul.topic.review.TopicReplyAdapter;
import com.rentenia.xingzhizhul.topic.share.WxShareLayout;
import com.rentenia.xingzhizhul.weight.CircleImageView;
import com.rentenia.xingzhizhul.weight.GifView;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;
import com.rentenia.xingzhizhul.weight.RankView;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.ViewBinder;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;

import app.image.ImageDisplay;
import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Registered as a connectivity listener under a fixed key, so it can start loading once the
 * network returns.
 */
public class TopicDetailActivity extends BaseActivity implements
		ReceiverFront.ConnectivityListener {

	String title;

	/**
	 * 头部显示
	 */
	private View headerView;
	private TextView backView;
	private TextView reportView;
	private ImageView hotImageView;

	private CircleImageView avatarView;
	private TextView nickView;
	private TextView timeView;
	private TextView titleView;
	TextView likeView;
	private ImageView vipImageView;
	/**
	 * 浏览
	 */
	private TextView readCountView;
	private TextView reviewHeadView;
	private RankView rankView;

	/**
	 * 文章内容
	 */
	private LinearLayout bodyLayout;

	private LinearLayout emptyLayout;

	/**
	 * 评论显示
	 */
	private TextView reviewsCountView;

	/**
	 * 评论列表
	 */
	ListView reviewsListView;
	TopicReplyAdapter reviewsAdapter;
	PullToRefreshView refreshView;

	int pageNumber = 1;

	int loadedPages = 0;

	/**
	 * 帖子作者的id
	 */
	int userId = 0;

	/**
	 * 是否正在加载评论
	 */
	boolean loadingReviews = false;
	/**
	 * Counters shown in the header; onRefresh bumps reviewCount locally instead of refetching the
	 * detail.
	 */
	int reviewCount = 0;
	int likeCount = 0;
	int viewCount = 0;

	/**
	 * Read from the "id" intent extra; it keys the detail request, the review requests, the
	 * comment bar and the share layout.
	 */
	int topicId;
	private TopicDetailBodyView topicBodyView;
	CommentBottomView commentBar = null;
	public TopicDetailActivity activity;
	private int pageIndex;
	/**
	 * 正文中所有图片的地址
	 */
	private ArrayList<String> pictureUrls = new ArrayList<>();
	private String avatarUrl;
	private LayoutInflater inflater;
	private View bodyContainer;
	// 用于显示位置
	int[] location = new int[2];
	/**
	 * Set by onRefresh after a new review has been posted.
	 */
	boolean reviewAdded = false;
	boolean refreshEnabled = true;
	WxShareLayout shareLayout = null;
	/**
	 * Defaults to -1, so topics opened through start5 show any nonzero category.
	 */
	private int fromCatId = -1;

	/**
	 * Passes only the id, so fromCatId falls back to -1 in onCreate.
	 */
	public static void start5(Context context, int id) {

		Intent intent = new Intent(context, TopicDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.topic_detail);
			StatService.onEvent(this, "3012", "pass", 1);
			StatService.onEvent(this, "3012", "eventLabel", 1);
			// Resize mode lets the window shrink above the soft keyboard, so the comment bar stays
			// visible while typing.
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			activity = this;
			// The key must match the one in onDestroy, or the listener is never removed.
			ReceiverFront.register("topicDateil", this);
			emptyLayout = (LinearLayout) findViewById(R.id.emptyLL);

			commentBar = (CommentBottomView) findViewById(R.id.commentBoottonView);
			Bundle bundle = this.getIntent().getExtras();
			topicId = bundle.getInt("id");
			fromCatId = bundle.getInt("fromCatId", -1);

			LinearLayout llParent = (LinearLayout) findViewById(R.id.llParent);
			commentBar.setup(topicId, new CommentListener(this), llParent);
			inflater = LayoutInflater.from(activity);
			bodyContainer = findViewById(R.id.topic_detail_relativeLayout_body);
			// No parent is given because the view is handed to addHeaderView rather than attached
			// directly.
			headerView = LayoutInflater.from(this).inflate(
					R.layout.topic_detail_header, null);
			reviewsListView = (ListView) findViewById(R.id.reviewsListView);
			reviewsAdapter = new TopicReplyAdapter(this);

			// The header is added before setAdapter, which older ListView versions require.
			reviewsListView.addHeaderView(headerView);
			refreshView = (PullToRefreshView) findViewById(R.id.pull);
			reviewsListView.setAdapter(reviewsAdapter);
			reviewsListView
					.setOnItemClickListener(new TopicReplyItemClickListener(this));
			// 用于显示举报
			reportView = (TextView) findViewById(R.id.topic_detail_textView_report);
			backView = (TextView) findViewById(R.id.topic_detail_textView_back);
			rankView = (RankView) headerView.findViewById(R.id.level);
			titleView = (TextView) headerView
					.findViewById(R.id.topic_detail_textView_title);
			avatarView = (CircleImageView) headerView
					.findViewById(R.id.topic_detail_imageView_avatar);
			nickView = (TextView) headerView
					.findViewById(R.id.topic_detail_textView_nick);
			timeView = (TextView) headerView
					.findViewById(R.id.topic_detail_textView_time);
			vipImageView = (ImageView) headerView.findViewById(R.id.topicVipIv);
			readCountView = (TextView) headerView
					.findViewById(R.id.topic_readCount_Tv);
			likeView = (TextView) headerView
					.findViewById(R.id.topic_detail_textView_like);
			bodyLayout = (LinearLayout) headerView
					.findViewById(R.id.topic_detail_linearLayout_body);
			hotImageView = (ImageView) headerView
					.findViewById(R.id.topic_detail_imageView_hot);
			reviewsCountView = (TextView) headerView
					.findViewById(R.id.topic_detail_textView_reviews);
			reviewHeadView = (TextView) headerView
					.findViewById(R.id.topic_detail_textView_review_head);
			// Hidden until bindDetail finishes; onConnectivityChanged treats GONE as "detail not
			// loaded yet".
			bodyContainer.setVisibility(View.GONE);
			shareLayout = (WxShareLayout) headerView.findViewById(R.id.wxShare);
			shareLayout.setTopicId(topicId);
			topicBodyView = (TopicDetailBodyView) headerView
					.findViewById(R.id.bodyView);
			reportView.setOnClickListener(new TopicReportClickListener(this));
			reviewsListView
					.setOnScrollListener(new TopicCommentScrollListener(this));
			refreshView.setOnFooterRefreshListener(new TopicCommentRefreshListener(this));

			backView.setOnClickListener(new TopicBackClickListener(this));
			findViewById(R.id.topic_list_imageView_go_top)
					.setOnClickListener(new TopicScrollTopClickListener(this));
			// When offline, only the empty layout is shown, and loading waits for
			// onConnectivityChanged.
			if (!ApiClient.getInstance().isNetworkAvailable()) {
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				WaitingDialog.show(activity);
				// Reviews and detail are requested side by side; the waiting dialog is dismissed
				// in bindDetail.
				this.loadReviews(1);
				this.initNetworkLayout();
			}

			reviewsListView.setOnTouchListener(new TopicTouchListener(this));
			App.logEvent(this, "3008");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	@Override
	public void onConnectivityChanged(boolean isConnected) {
		if (isConnected) {
			emptyLayout.setVisibility(View.GONE);
			// Reloads only if the body never appeared, so a connection that drops and returns
			// after a successful load does not request everything again.
			if (bodyContainer.getVisibility() == View.GONE) {
				WaitingDialog.show(activity);
				this.loadReviews(1);
				this.initNetworkLayout();
			}

		} else {
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	public void initNetworkLayout() {
		this.requestDetail(false);
	}

	boolean requesting = false;

	private void requestDetail(boolean forceReload) {

		// Stops a second detail request while the flag is set; the flag is not cleared anywhere in
		// this class.
		if (requesting) {
			return;
		}
		requesting = true;

		// pageIndex stays 0 unless setPageIndex was called first.
		ApiClient.getInstance().getTopicInfo(topicId, pageIndex,
				new TopicDetailLoadCallback(this));
	}

	List<TopicDeatilReplyEntity> replies = null;

	boolean firstLoad = true;

	@SuppressWarnings("unchecked")
	void bindDetail(String response) throws XmlPullParserException,
			IOException {
		if (response == null) {
			return;
		}
		DebugLog.logDebug("\u5e16\u5b50\u8be6\u60c5" + response);
		Gson gson = new Gson();
		SimpleEntity entity = gson.fromJson(response, SimpleEntity.class);
		if (entity == null) {
			ToastUtils.showAppToast("\u52a0\u8f7d\u5931\u8d25\uff01");
			return;
		}
		// The msg field of the response envelope holds the topic fields as a map.
		JsonUtil.JsonMap item = (JsonUtil.JsonMap) JsonUtil.toMap(entity.getMsg());
		// IsHot and IsTop must be integer text, and only 1 counts as set. With both set to 1, the
		// hot icon wins and the view is shown.
		boolean isHot = Integer.parseInt(item.get("IsHot").toString()) == 1;
		boolean isTop = Integer.parseInt(item.get("IsTop").toString()) == 1;
		if (isHot)
			hotImageView.setImageResource(R.drawable.topic_hot);
		else if (isTop) {
			hotImageView.setImageResource(R.drawable.topic_top);
		}
		hotImageView.setVisibility(isHot || isTop ? View.VISIBLE : View.GONE);
		reviewCount = item.getAsInt("Reviews");
		likeCount = item.getAsInt("Likes");
		// A missing or malformed Views value keeps the previous count, 0 on the first load.
		try {
			this.viewCount = item.getAsInt("Views");
		} catch (Exception e) {
			e.printStackTrace();
		}
		rankView.bind(item.getAsInt("Gender"), item.getAsInt("Lvl"),
				item.getAsString("LvlName"));
		userId = item.getAsInt("UserID");
		reviewsAdapter.setSelfUserId(userId);
		title = item.getAsString("Title");

		avatarView.setImageResource(R.drawable.default_avatar);
		titleView.setText(item.getAsString("Title"));
		shareLayout.setTitle(item.getAsString("Title"));
		titleView.getPaint().setFakeBoldText(true);
		avatarUrl = item.getAsString("headImgURL") + "?";
		loadImage(avatarView, avatarUrl);
		nickView.setText(item.getAsString("UserName"));
		timeView.setText(item.getAsString("Created"));

		int catId = item.getAsInt("CatId");
		// The category link is hidden for category 0 and for the category the user came from. For
		// example, with fromCatId 5 and CatId 5 nothing is shown, and with CatId 7 it is shown.
		if (catId != 0 && catId != fromCatId) {
			shareLayout.showCategory(catId, item.getAsString("CatName"));
		}
		try {
			// 0 hides the badge and 1 to 3 pick an icon; any other value leaves the view as the
			// layout set it.
			if (item.getAsInt("VIP") == 0) {
				vipImageView.setVisibility(View.GONE);
			} else if (item.getAsInt("VIP") == 1) {
				vipImageView.setImageResource(R.drawable.mine_vip1);
			} else if (item.getAsInt("VIP") == 2) {
				vipImageView.setImageResource(R.drawable.mine_vip2);
			} else if (item.getAsInt("VIP") == 3) {
				vipImageView.setImageResource(R.drawable.mine_vip3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		reviewHeadView.setText("\u65b0\u9c9c\u8bc4\u8bba\u6570(" + reviewCount + ")");
		reviewsCountView.setText(String.valueOf(this.reviewCount));
		item.getAsString("UserName");
		avatarView.setOnClickListener(new AuthorHomePageClickListener(this));
		likeView.setText(String.valueOf(this.likeCount));
		readCountView.setText(String.valueOf(this.viewCount));
		String content = item.getAsString("Content").toString();
		// A content string containing "<xml>" is parsed tag by tag, and anything else becomes one
		// text view.
		if (content.contains("<xml>")) {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(new StringReader(content));

			// imageIndex and pictureUrls both advance only for a pic tag that has text. For pic,
			// text, pic the two images get tags 0 and 1, matching the list positions.
			int imageIndex = 0;
			pictureUrls.clear();
			while (xmlPullParser.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
					String tag = xmlPullParser.getName();
					// Any tag whose name ends in "pic" counts. next() steps to its text, and an
					// empty element yields END_TAG, so it is skipped.
					if (tag.endsWith("pic")) {
						xmlPullParser.next();
						String url;
						if (xmlPullParser.getEventType() == XmlPullParser.TEXT) {
							url = xmlPullParser.getText();
							pictureUrls.add(url);
							ImageView imageView;
							// GIFs are decoded on a new thread, and GifSizeHandler receives the
							// result for gifView.
							if (url.toLowerCase().endsWith("gif")) {
								imageView = new GifView(activity);
								GifView gifView = (GifView) imageView;
								gifView.setGifUrl(url);
								// 加载并解析该gif
								GifSizeHandler handler = new GifSizeHandler(this,
										gifView);
								Runnable runnable = new GifDecodeRunnable(this,
										gifView, handler);
								new Thread(runnable).start();
								bodyLayout.addView(imageView);
							} else {
								imageView = new ImageView(activity);
								// The view is added before loadPicture because loadPicture sizes
								// it according to its parent.
								bodyLayout.addView(imageView);
								// Each non-GIF image overwrites the share image, so the last one
								// wins.
								shareLayout.setImageUrl(url);
								loadPicture(imageView, url, true);
							}
							imageView.setOnTouchListener(new TouchPositionListener(
									this));
							imageView.setTag(imageIndex++);
							imageView.setOnClickListener(new TopicDetailClickListener(
									this));
						}
					}
					if (tag.endsWith("text")) {
						xmlPullParser.next();
						if (xmlPullParser.getEventType() == XmlPullParser.TEXT) {
							String text = xmlPullParser.getText();
							// addTextView also sets the share description, so the last text block
							// ends up in the share.
							this.addTextView(text);
						}
					}
				}
				// Advances once per loop turn; after a pic or text branch this moves past the text
				// node already read.
				xmlPullParser.next();
			}
		} else {
			this.addTextView(content);

		}
		bodyContainer.setVisibility(View.VISIBLE);
		WaitingDialog.dismiss();

		// Only the first goods item is rendered; see addGoodsItem.
		if (item.containsKey("ItemsList")) {
			List<Map<String, Object>> itemList = (List<Map<String, Object>>) item
					.get("ItemsList");
			if (itemList.size() > 0) {
				this.addGoodsItem(itemList);
			}
		}

		// The body view receives the whole field map.
		topicBodyView.bindData(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Errors while loading the keyword list are printed and otherwise ignored.
			topicBodyView.loadKeywordList();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		ReceiverFront.unregister("topicDateil");
		super.onDestroy();
	}

	private void setTextWithIcons(TextView textView, String text1, String text2,
			int resId1, int resId2) {
		Drawable drawable1 = this.getResources().getDrawable(resId1);
		drawable1.setBounds(0, 0, 20, 20);

		Drawable drawable2 = this.getResources().getDrawable(resId2);
		drawable2.setBounds(0, 0, 20, 20);

		String text = text1 + " " + text2;

		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(new ImageSpan(drawable1, ImageSpan.ALIGN_BOTTOM), 0,
				"[img1]".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ImageSpan(drawable2, ImageSpan.ALIGN_BOTTOM),
				text1.length() + 1,
				text1.length() + 1 + "[img2]".length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		textView.setText(spannableString);
	}

	/***
	 * 增加一个TextView显示文字
	 * 
	 * @param text
	 * @return
	 */
	private TextView addTextView(String text) {
		// Added to bodyLayout before its layout params are set, so it receives LinearLayout params
		// below.
		TextView textView = new TextView(activity);
		bodyLayout.addView(textView);
		// Overwrites the share description on every call.
		this.shareLayout.setDescription(text);
		textView.setTextColor(Color.parseColor("#595857"));
		textView.setTextSize(14);
		textView.setText(text);
		textView.setLineSpacing(0, 1.2f);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Gives each text block a 5dp gap above it, the same as images.
		layoutParams.topMargin = SettingsPrefs.dpToPx(5);
		textView.setLayoutParams(layoutParams);
		return textView;
	}

	/***
	 * 添加商品
	 * 
	 * @param itemList 商品列表，
	 *            目前只添加第一个
	 */
	private void addGoodsItem(List<Map<String, Object>> itemList) {

		// Appended after the parsed body content, and bound with the named view mapping through
		// TopicDetailGoodsBinder.
		View view = inflater.inflate(R.layout.topic_detail_goods_item, null);
		bodyLayout.addView(view);

		TopicDetailGoodsBinder binder = new TopicDetailGoodsBinder(this);
		// Only itemList.get(0) is bound; callers pass non-empty lists only.
		ViewBinder.bind(view, itemList.get(0), 0,
				"topic_detail_goods_item_view_mapping", binder);
	}

	void loadReviews(int pageNumber) {
		// 避免用户过度进行操作，导致服务器访问的过度等待
		if (loadingReviews) {
			return;
		}

		loadingReviews = true;
		ApiClient.getInstance().getTopicReviewsList(topicId, pageNumber,
				new TopicCommentLoadCallback(this, pageNumber));
	}

	/**
	 * 附加新鲜评一条新的测评后，更新页面
	 */
	@Override
	public void onRefresh() {
		// Called after a review is posted. It updates the counters locally, then clears the
		// adapter and reloads from page 1.
		reviewAdded = true;
		reviewCount++;
		reviewHeadView.setText("\u65b0\u9c9c\u8bc4\u8bba\u6570(" + reviewCount + ")");
		reviewsCountView.setText(String.valueOf(this.reviewCount));
		reviewsAdapter.clearReplies();
		this.loadReviews(1);
	}

	/**
	 * 加载图片
	 * 
	 * @param imageView
	 * @param picture
	 * @param isBigsize
	 */
	private void loadPicture(ImageView imageView, String picture, Boolean isBigsize) {

		try {
			// Sizing applies only when the parent is a LinearLayout, so the view must already be
			// attached.
			ViewGroup viewGroup = (ViewGroup) imageView.getParent();

			if (viewGroup instanceof LinearLayout) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.topMargin = SettingsPrefs.dpToPx(5);
				imageView.setLayoutParams(layoutParams);
				// The image becomes a square with side screen width minus 32dp. For example, a
				// 1080px wide screen at density 3 gives 1080 − 96 = 984px.
				imageView.getLayoutParams().height = SettingsPrefs.getScreenWidth()
						- SettingsPrefs.dpToPx(32);
				imageView.getLayoutParams().width = SettingsPrefs.getScreenWidth()
						- SettingsPrefs.dpToPx(32);
			}

		} catch (Exception e) {
		}
		// Passes isBigsize and the view to TopicImageSizeListener; avatars use false through
		// loadImage.
		ImageDisplay.displayTopicImage(imageView, picture,
				new TopicImageSizeListener(this, isBigsize, imageView));

	}

	private void loadImage(ImageView imageView, String picture) {
		this.loadPicture(imageView, picture, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 1 is handled as a new review, whatever the request code was.
		if (1 == resultCode) {
			onRefresh();
		}
	}

	/**
	 * 正文中有图片，打开图片列表
	 * 
	 * @param v
	 */
	void openPicture(View v) {
		// The tag set during parsing is the index into pictureUrls, so only body images should use
		// this handler.
		int pos = Integer.valueOf(v.getTag().toString());
		PictureBrowsingActivity.start10(this, pictureUrls, titleView.getText().toString(),
				pos);
	}

	/**
	 * 返回键先关闭评论面板
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// If the comment bar closed a panel, the key press is consumed and the activity stays
			// open.
			if (commentBar.closePanels()) {
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

}
