/*
 * Builds the header shown above a topic's detail page. It has a promo row with a left slot, a
 * right slot and a wide image, plus two lists (user and system) that each mix topic rows with one
 * rotating ad banner. initViews inflates the layout and hides each section, and bindData shows
 * only the sections whose keys appear in the map it gets. Each bindData call first removes the
 * rows added by the previous call, so it can be called again on the same view. The topic/ad order
 * in each list is picked at random per bind, and the ad shown advances one step per bind through a
 * counter kept in SettingsPrefs.
 */
package com.rentenia.xingzhizhul.topic;

import app.util.AppInstallChecker;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageDisplay;
import app.util.SettingsPrefs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.rentenia.utils.JsonUtil;
import com.rentenia.xingzhizhu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 问题详情Header
 * 
 */
public class TopicDetailBodyView extends LinearLayout {
	/**
	 * Null until loadKeywordList runs; isInKeywordList passes it on as it is.
	 */
	public List<String> keywordList;

	private LinearLayout topLayout, userLayout, systemLayout;
	private ImageView leftImage, leftBigImage, rightImage, rightBigImage,bigImage;
	private TextView leftTitle, leftName, rightTitle, rightName;
	private RelativeLayout leftContainer, rightContainer;

	/**
	 * Set in initViews and reused by addOtherList and addBannerItem to inflate each row.
	 */
	private LayoutInflater inflater;

	public TopicDetailBodyView(Context context) {
		super(context);
		initViews();
	}

	public TopicDetailBodyView(Context context, AttributeSet set) {
		super(context, set);
		initViews();
	}

	public void loadKeywordList() {
		keywordList = AppInstallChecker.getInstalledPackages(getContext());
	}

	/**
	 * Called from both constructors. The inflated layout is added to this view first, so the
	 * findViewById calls below search inside it. The sections and the big-image variants start
	 * hidden until bindData or bindTopItems shows them.
	 */
	public void initViews() {
		inflater = LayoutInflater.from(getContext());
		addView(inflater.inflate(R.layout.topic_detail_body, this, false));

		topLayout = (LinearLayout) findViewById(R.id.spLL);
		userLayout = (LinearLayout) findViewById(R.id.userOtherContentLL);
		systemLayout = (LinearLayout) findViewById(R.id.systemOtherContentLL);

		leftContainer = (RelativeLayout) findViewById(R.id.spRL1);
		rightContainer = (RelativeLayout) findViewById(R.id.spRL2);

		leftImage = (ImageView) findViewById(R.id.spLeftImageView);
		leftBigImage = (ImageView) findViewById(R.id.spLeftBigImageView);
		rightImage = (ImageView) findViewById(R.id.spRightImageView);
		rightBigImage = (ImageView) findViewById(R.id.spRightBigImageView);
		bigImage = (ImageView) findViewById(R.id.spBigImageView);

		leftTitle = (TextView) findViewById(R.id.spLeftTitle);
		leftName = (TextView) findViewById(R.id.spLeftName);
		rightTitle = (TextView) findViewById(R.id.spRightTitle);
		rightName = (TextView) findViewById(R.id.spRightName);

		leftBigImage.setVisibility(View.GONE);
		rightBigImage.setVisibility(View.GONE);

		topLayout.setVisibility(View.GONE);
		userLayout.setVisibility(View.GONE);
		systemLayout.setVisibility(View.GONE);
	}

	public void bindData(JsonUtil.JsonMap<String, Object> data) {
		if (data.containsKey("TopItemsList")) {
			topLayout.setVisibility(View.VISIBLE);
			bindTopItems((List) data.get("TopItemsList"));
		}

		if (userLayout.getChildCount() > 2)// 保留前两个固定的子View
			userLayout.removeViews(2, userLayout.getChildCount() - 2);
		if (systemLayout.getChildCount() > 2)
			systemLayout.removeViews(2, systemLayout.getChildCount() - 2);

		// Math.random()*10 rounds to a whole number from 0 to 10; the even results cover half the
		// range, because 0 and 10 get half-width slices, so topics come before the ad about half
		// the time. Example: 0.37 gives 3.7, which rounds to 4, is even, and so puts topics first.
		boolean state = (Math.round(Math.random() * 10) % 2) == 0;
		if (state) {
			if (data.containsKey("UserTopics")) {
				List tList = (List) data.get("UserTopics");
				if (tList.size() > 0) {
					addOtherList(userLayout, tList);
					userLayout.setVisibility(View.VISIBLE);
				}
			}

			if (data.containsKey("AD1")) {
				addAdBanner(userLayout, "AD1", data);
				userLayout.setVisibility(View.VISIBLE);
			}

		} else {
			if (data.containsKey("AD1")) {
				addAdBanner(userLayout, "AD1", data);
				userLayout.setVisibility(View.VISIBLE);
			}

			if (data.containsKey("UserTopics")) {
				List tList = (List) data.get("UserTopics");
				if (tList.size() > 0) {
					addOtherList(userLayout, tList);
					userLayout.setVisibility(View.VISIBLE);
				}
			}

		}

		// A separate coin flip, made the same way, orders UserTopics2 and AD2 in the system list.
		boolean state2 = (Math.round(Math.random() * 10) % 2) == 0;
		if (state2) {
			if (data.containsKey("UserTopics2")) {
				List tList = (List) data.get("UserTopics2");
				if (tList.size() > 0) {
					addOtherList(systemLayout, tList);
					systemLayout.setVisibility(View.VISIBLE);
				}
			}

			if (data.containsKey("AD2")) {
				addAdBanner(systemLayout, "AD2", data);
				systemLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (data.containsKey("AD2")) {
				addAdBanner(systemLayout, "AD2", data);
				systemLayout.setVisibility(View.VISIBLE);
			}

			if (data.containsKey("UserTopics2")) {
				List tList = (List) data.get("UserTopics2");
				if (tList.size() > 0) {
					addOtherList(systemLayout, tList);
					systemLayout.setVisibility(View.VISIBLE);
				}
			}

		}
	}

	/**
	 * Turns each map in data[id] into a TopicCatsEntity, then adds only one of them as a banner
	 * row. An empty list adds nothing and leaves the stored index unchanged.
	 */
	private void addAdBanner(LinearLayout layout, String id,
			JsonUtil.JsonMap<String, Object> data) {
		List tList = (List) data.get(id);
		if (tList.size() > 0) {
			List<TopicCatsEntity> newList = new ArrayList<TopicCatsEntity>();
			for (Object obj : tList) {
				Map tMap = ((Map) obj);
				TopicCatsEntity tEntity = new TopicCatsEntity();
				tEntity.setTitle((String) tMap.get("Title"));
				tEntity.setPic((String) tMap.get("Pic"));
				tEntity.setUrl((String) tMap.get("Url"));
				tEntity.setLikes((String) tMap.get("Likes"));
				tEntity.setCreated((String) tMap.get("Created"));
				tEntity.setReviews((String) tMap.get("Reviews"));
				tEntity.setPacketName((String) tMap.get("PacketName"));
				newList.add(tEntity);
			}
			// One counter per id, so AD1 and AD2 rotate independently of each other.
			String perfKey = "ad_banner" + id;
			// 取出上次显示的广告index
			int index = SettingsPrefs.getInt2(perfKey, -1);
			// -1 is the default returned when this key was never written.
			if (index == -1) {// 显示第一条
				addBannerItem(layout, newList.get(0));
				SettingsPrefs.putInt(perfKey, 0);
			} else {
				// Example with three ads: a stored 1 shows index 2 and stores 2; the next bind
				// computes 3, which is not below 3, so it wraps to index 0. A list that shrank
				// between binds also falls into the wrap branch.
				int newIndex = index + 1;
				if (newIndex < newList.size()) {
					addBannerItem(layout, newList.get(newIndex));
					SettingsPrefs.putInt(perfKey, newIndex);
				} else {// 超出范围则从第一条重新开始
					SettingsPrefs.putInt(perfKey, 0);
					addBannerItem(layout, newList.get(0));
				}
			}
		}
	}

	/**
	 * Adds one row per map. Title, Created, Likes, Reviews and Pic are read as strings, and
	 * TopicId and IsVideo as numeric strings.
	 */
	private void addOtherList(LinearLayout layout, List<Map<String, Object>> m1) {
		try {
			DisplayImageOptions op = ImageDisplay
					.optionsForResource(R.drawable.defult_topic_icon);

			for (Map<String, Object> m2 : m1) {
				View view = inflater
						.inflate(R.layout.topic_detail_other_item, null);// 父容器为null
				// 计算内容区域宽度
				int reserverWidth = SettingsPrefs.getScreenWidth();
				// Text width is the screen width minus 2×10dp, 2×8dp and 80dp, and the time label
				// gets 85dp less than that. If dpToPx doubled its input, a 720px screen would give
				// 720−40−32−160 = 488px, and 318px for the time.
				int padding = SettingsPrefs.dpToPx(10.0F);
				reserverWidth -= padding * 2;
				padding = SettingsPrefs.dpToPx(8.0F);
				reserverWidth -= padding * 2;
				reserverWidth -= SettingsPrefs.dpToPx(80.0F);
				int rightMargin = SettingsPrefs.dpToPx(85.0F);
				TextView otherTitleTv = (TextView) view
						.findViewById(R.id.otherTitleTv);
				RelativeLayout ludashi_layout = (RelativeLayout) view
						.findViewById(R.id.ludashi);
				ludashi_layout.getLayoutParams().width = reserverWidth;

				TextView otherTimeTv = (TextView) view
						.findViewById(R.id.otherTimeTv);
				otherTimeTv.getLayoutParams().width = reserverWidth
						- rightMargin;
				TextView likeTv = (TextView) view
						.findViewById(R.id.topic_list_item_textView_like);
				TextView rTv = (TextView) view
						.findViewById(R.id.topic_list_item_textView_reviews);
				ImageView otherImg = (ImageView) view
						.findViewById(R.id.otherImg);
				otherTitleTv.setText((String) m2.get("Title"));
				otherTimeTv.setText((String) m2.get("Created"));
				likeTv.setText((String) m2.get("Likes"));
				rTv.setText((String) m2.get("Reviews"));
				ImageDisplay.displayImageWithOptions(otherImg,
						(String) m2.get("Pic"), op);
				layout.addView(view);

				// These parses run after addView, so a non-numeric TopicId or IsVideo leaves that
				// row shown with no click listener, and the catch below ends the loop.
				int tid = Integer.valueOf((String) m2.get("TopicId"));
				int itype = Integer.valueOf((String) m2.get("IsVideo"));
				String url = (String) m2.get("Pic");
				// 如果是视频帖
				if (itype > 0) {
					view.findViewById(R.id.video_default).setVisibility(
							View.VISIBLE);
				} else {
					view.findViewById(R.id.video_default).setVisibility(
							View.GONE);
				}
				view.setOnClickListener(new TopicBodyClickListener(this, itype, tid));

			}
		} catch (Exception e) {
			// Any failure, such as a ClassCastException from a non-string value, skips the
			// remaining rows; rows already added stay in the layout.
			e.printStackTrace();
		}
	}

	/**
	 * Builds one banner row from an entity; its click listener receives the whole entity rather
	 * than an id.
	 */
	private void addBannerItem(LinearLayout parent, TopicCatsEntity m2) {
		View view = inflater.inflate(R.layout.topic_detail_other_banner, null);// 父容器为null
		int reserverWidth = SettingsPrefs.getScreenWidth();
		int padding = SettingsPrefs.dpToPx(10.0F);
		reserverWidth -= padding * 2;
		padding = SettingsPrefs.dpToPx(8.0F);
		reserverWidth -= padding * 2;
		reserverWidth -= SettingsPrefs.dpToPx(80.0F);
		int rightMargin = SettingsPrefs.dpToPx(85.0F);
		TextView otherTitleTv = (TextView) view.findViewById(R.id.otherTitleTv);
		TextView otherTimeTv = (TextView) view.findViewById(R.id.otherTimeTv);
		TextView likeTv = (TextView) view
				.findViewById(R.id.topic_list_item_textView_like);
		TextView rTv = (TextView) view
				.findViewById(R.id.topic_list_item_textView_reviews);
		ImageView otherImg = (ImageView) view.findViewById(R.id.otherImg);
		otherTitleTv.setText(m2.getTitle());
		otherTimeTv.setText(m2.getCreated());
		likeTv.setText(m2.getLikes());
		rTv.setText(m2.getReviews());

		DisplayImageOptions op = ImageDisplay
				.optionsForResource(R.drawable.defult_topic_icon);
		ImageDisplay.displayImageWithOptions(otherImg, m2.getPic(), op);

		parent.addView(view);

		view.setOnClickListener(new TopicAdClickListener(this, m2));
	}

	/**
	 * Delegates to AppInstallChecker with keywordList, which stays null unless loadKeywordList was
	 * called first.
	 */
	public boolean isInKeywordList(String packetName) {
		return AppInstallChecker.isInstalled(getContext(), packetName, keywordList);
	}

	/**
	 * Fills the promo slots by position: entry 0 goes to the left slot, 1 to the right and 2 to
	 * the wide image. Extra entries are ignored, and a slot with no entry keeps its earlier state.
	 */
	private void bindTopItems(List<JsonUtil.JsonMap<String, Object>> list) {
		try {
			for (int i = 0; i < list.size(); i++) {
				Map<String, Object> m = list.get(i);
				if (i == 0) {
					// A missing Title or SubTitle switches the slot to its single large image,
					// hiding the small image and both texts.
					if (TextUtils.isEmpty((String) m.get("Title"))
							|| TextUtils.isEmpty((String) m.get("SubTitle"))) {
						leftImage.setVisibility(View.GONE);
						leftTitle.setVisibility(View.GONE);
						leftName.setVisibility(View.GONE);
						leftBigImage.setVisibility(View.VISIBLE);

						ImageDisplay.displayImage(leftBigImage,
								(String) m.get("Pic"));
					} else {
						leftImage.setVisibility(View.VISIBLE);
						leftTitle.setVisibility(View.VISIBLE);
						leftName.setVisibility(View.VISIBLE);
						leftBigImage.setVisibility(View.GONE);
						leftTitle.setText((String) m.get("Title"));
						leftName.setText((String) m.get("SubTitle"));

						ImageDisplay.displayImage(leftImage,
								(String) m.get("Pic"));
					}

					// The plain tag holds Url and the R.id._car tag holds Pic, both set for the
					// shared itemClickListener.
					leftContainer.setTag((String) m.get("Url"));
					leftContainer.setTag(R.id._car, (String) m.get("Pic"));
					leftContainer.setOnClickListener(itemClickListener);
				}
				if (i == 1) {
					if (TextUtils.isEmpty((String) m.get("Title"))
							|| TextUtils.isEmpty((String) m.get("SubTitle"))) {
						rightImage.setVisibility(View.GONE);
						rightTitle.setVisibility(View.GONE);
						rightName.setVisibility(View.GONE);
						rightBigImage.setVisibility(View.VISIBLE);
						ImageDisplay.displayImage(rightBigImage,
								(String) m.get("Pic"));
					} else {
						rightImage.setVisibility(View.VISIBLE);
						rightTitle.setVisibility(View.VISIBLE);
						rightName.setVisibility(View.VISIBLE);
						rightBigImage.setVisibility(View.GONE);
						rightTitle.setText((String) m.get("Title"));
						rightName.setText((String) m.get("SubTitle"));
						ImageDisplay.displayImage(rightImage,
								(String) m.get("Pic"));
					}

					rightContainer.setTag((String) m.get("Url"));
					rightContainer.setTag(R.id._car, (String) m.get("Pic"));
					rightContainer.setOnClickListener(itemClickListener);
				}
				
				if (i == 2) {
					ImageDisplay.displayImage(bigImage,
							(String) m.get("Pic"));
					bigImage.setTag((String) m.get("Url"));
					bigImage.setTag(R.id._car, (String) m.get("Pic"));
					bigImage.setOnClickListener(itemClickListener);
					bigImage.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Field initializers run before a constructor's body, so this is already set when initViews
	 * and bindData run.
	 */
	private View.OnClickListener itemClickListener = new TopicTagClickListener(this);
}
