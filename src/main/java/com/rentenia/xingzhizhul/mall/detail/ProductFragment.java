/*
 * Shows one product's detail page: price and member-price rows, a promotion tag, an image banner,
 * a horizontal rank grid, topic rows and a comment list, all filled from data handed to the
 * constructor. The data passes from the constructor into fields, and onCreateView looks up every
 * view and wires the click listeners. onActivityCreated then builds the comment adapter and calls
 * bindData, which writes the product into those views, so bindData depends on onCreateView having
 * run first. A pull on the refresh footer is passed to the hosting activity, which must implement
 * ProductRefreshCallback.
 */
package com.rentenia.xingzhizhul.mall.detail;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import app.image.ImageDisplay;
import app.util.AppUtils;
import app.util.SettingsPrefs;
import com.rentenia.xingzhizhul.weight.AdvertisementLayout;
import com.rentenia.xingzhizhul.weight.AsmTuiJianEntity;
import com.rentenia.xingzhizhul.weight.NestListView;
import com.rentenia.xingzhizhul.weight.PullToRefreshViewNew;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is silenced because the three-argument constructor carries the data. A fragment
 * the system re-creates gets the no-argument constructor, which leaves product null, and bindData
 * reads product without a null check.
 */
@SuppressLint("ValidFragment")
public class ProductFragment extends Fragment implements
		PullToRefreshViewNew.PullToRefreshListener {

	public interface ProductDetailCallback {
		void onDetailReady();
	}

	/**
	 * onRefresh casts the host activity to this interface, so any activity that holds this
	 * fragment must implement it or a ClassCastException follows.
	 */
	public interface ProductRefreshCallback {
		void onRefreshRequested();
	}

	// 商品信息
	private ProductDetailEntitiy product;
	// 推荐信息
	List<ProductDetailRankEntity> rankList;
	// 评论
	private List<ProductDetailCommitEntity> commits;

	// 顶部图片
	private AdvertisementLayout topBanner;
	// 主题列表
	private LinearLayout topicContainer;
	// 排行推荐列表
	private GridView rankGrid;
	// vip标识
	private ImageView vipBadge;
	// 评价列表控件
	private NestListView commentList;
	// 评价列表Adapter
	private CommentListAdapter commentAdapter;

	// 标题和副标题
	private TextView title;
	private TextView subtitle;

	// 限时标识
	private TextView limitTip;
	// 会员标识
	private TextView memberTip;
	// 购买数量
	private TextView buyNum;
	// 售价
	private TextView salePrice;
	// 原价
	private TextView originalPrice;
	// 会员类型
	private TextView memberType;
	// 会员价
	private TextView memberPrice;
	// 已售罄
	private ImageView soldOutIcon;
	// 查看所有评价
	private Button lookAllButton;
	// 刷新控件
	private PullToRefreshViewNew refreshView;

	/**
	 * Kept for the Fragment framework, which needs a public no-argument constructor. All three
	 * data fields stay null with it.
	 */
	public ProductFragment() {

	}

	/**
	 * The lists are kept as given. commits goes to the comment adapter in onActivityCreated, and
	 * rankList decides whether bindData shows the rank grid.
	 */
	public ProductFragment(ProductDetailEntitiy product,
			List<ProductDetailRankEntity> rankList,
			List<ProductDetailCommitEntity> commits) {
		this.product = product;
		this.rankList = rankList;
		this.commits = commits;
	}

	/**
	 * Every view field used later by bindData is assigned here, so this must finish before
	 * onActivityCreated runs.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.mall_detail_fragment,
				container, false);
		topBanner = (AdvertisementLayout) rootView.findViewById(R.id.topVp);
		subtitle = (TextView) rootView.findViewById(R.id.SubtitleTv);
		vipBadge = (ImageView) rootView.findViewById(R.id.vip95);
		soldOutIcon = (ImageView) rootView.findViewById(R.id.noProduct);
		title = (TextView) rootView.findViewById(R.id.titleTv);
		limitTip = (TextView) rootView.findViewById(R.id.xianqiang_tip);
		memberTip = (TextView) rootView.findViewById(R.id.huiyuan_tip);
		salePrice = (TextView) rootView.findViewById(R.id.salePriceTv);
		originalPrice = (TextView) rootView.findViewById(R.id.originalPriceTv);
		buyNum = (TextView) rootView.findViewById(R.id.buyNumTv);
		memberType = (TextView) rootView.findViewById(R.id.member_type);
		memberPrice = (TextView) rootView.findViewById(R.id.member_price);
		topicContainer = (LinearLayout) rootView.findViewById(R.id.topicLL);
		rankGrid = (GridView) rootView.findViewById(R.id.rankGv);
		commentList = (NestListView) rootView.findViewById(R.id.comment_list);
		lookAllButton = (Button) rootView.findViewById(R.id.look_all);
		refreshView = (PullToRefreshViewNew) rootView
				.findViewById(R.id.pullToRefresh);
		// Only the footer refresh is registered, so pulling the footer is what reaches onRefresh.
		refreshView.setOnFooterRefreshListener(this);
		originalPrice.getPaint().setAntiAlias(true);
		// setFlags replaces the whole flag set, so ANTI_ALIAS_FLAG is ORed in again next to the
		// strike-through, or the anti-aliasing turned on just above would be lost.
		originalPrice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

		lookAllButton.setOnClickListener(new ProductFragmentActionClick(this));

		memberTip.setOnClickListener(new MemberEntryClickListener(this));
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is built here rather than in onCreateView because it needs getActivity().
		// The commits list goes in as given.
		commentAdapter = new CommentListAdapter(getActivity(), commits);
		commentList.setAdapter(commentAdapter);
		bindData();
	}

	@SuppressLint({ "InflateParams", "DefaultLocale" })
	private void bindData() {
		topBanner.setAspectRatio(1.1);
		topBanner.setPlaceholder(R.drawable.product_detail_default);
		// 设定售罄、售价、原价
		if (product.getSoldOut()) {
			soldOutIcon.setVisibility(View.VISIBLE);
		}
		// The sale price gets a ￥ prefix, but the struck-through original price is shown as the
		// bare formatted number.
		salePrice.setText("￥" + AppUtils.formatDouble(product.getSalePrice()));
		originalPrice.setText(""
				+ AppUtils.formatDouble(product.getOldPrice()));
		buyNum.setText(" " + product.getBuyNum() + "人已购买");

		// 设置vip价
		if (product.getVip() == 0) {
			memberType.setText("主人,升级为会员享特价:");
			memberPrice.setText("￥"
					+ AppUtils.formatDouble(product.getVipPrice()));
		} else {
			memberPrice.setTextColor(Color.parseColor("#ff0000"));
			memberPrice.setText("￥"
					+ AppUtils.formatDouble(product.getVipPrice()));
			if (product.getVip() == 1) {
				memberType.setText("您的白银会员尊享价:");
			} else if (product.getVip() == 2) {
				memberType.setText("您的黄金会员尊享价:");
			} else if (product.getVip() == 3) {
				memberType.setText("您的钻石会员尊享价:");
			}
		}

		List<AsmTuiJianEntity> asmTuiJianList = new ArrayList<AsmTuiJianEntity>();
		// 图片轮播队列赋值
		if (product.getImgsList() != null) {
			// Each image URL becomes one banner item. When getImgsList() is null the banner gets
			// no items and never starts. An empty array still calls setItems and startAutoScroll with an
			// empty list.
			for (int i = 0; i < product.getImgsList().length; i++) {
				AsmTuiJianEntity ger = new AsmTuiJianEntity();
				ger.setPic(product.getImgsList()[i]);
				asmTuiJianList.add(ger);
			}

			topBanner.setItems(asmTuiJianList);
			topBanner.startAutoScroll();
		}

		// 排行推荐
		if (rankList != null && rankList.size() != 0) {
			rankGrid.setVisibility(View.VISIBLE);
			// Each column is a quarter of the screen width plus 8 px of spacing, all in one row.
			// For a 1080 px screen and 3 items, the width is 3 × (270 + 8) = 834 and each column
			// is 270.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					rankList.size() * (SettingsPrefs.getScreenWidth() / 4 + 8),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			rankGrid.setLayoutParams(params);
			rankGrid.setColumnWidth((SettingsPrefs.getScreenWidth() / 4));
			rankGrid.setHorizontalSpacing(8);
			rankGrid.setStretchMode(GridView.NO_STRETCH);
			rankGrid.setNumColumns(rankList.size());
			ProductRankAdapter rankRecAdapter = new ProductRankAdapter(
					getActivity(), rankGrid);
			rankGrid.setAdapter(rankRecAdapter);
			rankGrid.setOnItemClickListener(new ProductItemClickListener(this));
			// Ranks are added after the adapter is attached, and notifyDataSetChanged makes the
			// grid draw them.
			rankRecAdapter.addRanks(rankList);
			rankRecAdapter.notifyDataSetChanged();
		} else {
			rankGrid.setVisibility(View.GONE);
		}

		// 标签
		if (product.getActivityType() == 2) {
			limitTip.setText("免运费");
		} else if (product.getActivityType() == 3) {
			limitTip.setText("限时抢购");
		} else if (product.getActivityType() == 1) {
			limitTip.setText("拍下减" + product.getDecreaseValue() + "元");
		} else {
			limitTip.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(product.getSubtitle())) {
			subtitle.setVisibility(View.GONE);
		} else {
			subtitle.setVisibility(View.VISIBLE);
			subtitle.setText(product.getSubtitle());
		}

		title.setText(product.getTitle());
		// The VIP badge is hidden on every bind, whatever the product data holds.
		vipBadge.setVisibility(View.GONE);

		// 主题队列
		if (SettingsPrefs.getInt2("OpenNum", 0) > 0) {
			topicContainer.setVisibility(View.GONE);
		} else {
			if (product.getTopic() != null && product.getTopic().length > 0) {
				topicContainer.setVisibility(View.VISIBLE);

				// Each topic inflates a new row appended to the container, with no parent (hence
				// the InflateParams suppression). The container is not cleared here, so binding
				// twice on the same views would add the rows again.
				for (ProductDetatilTopicEntity startTopicEntity : product
						.getTopic()) {
					View view = LayoutInflater
							.from(getActivity())
							.inflate(R.layout.product_topic_item, null);
					topicContainer.addView(view);
					TextView topicTitle = (TextView) view
							.findViewById(R.id.topic_list_item_textView_title);
					TextView topicContent = (TextView) view
							.findViewById(R.id.topic_list_item_textView_content);
					TextView topicNick = (TextView) view
							.findViewById(R.id.topic_list_item_textView_nick);
					TextView topicReviews = (TextView) view
							.findViewById(R.id.topic_list_item_textView_reviews);
					TextView topicLikes = (TextView) view
							.findViewById(R.id.topic_list_item_textView_like);
					TextView topicTime = (TextView) view
							.findViewById(R.id.topic_list_item_textView_time);

					ImageView topicGif = (ImageView) view
							.findViewById(R.id.gif);
					ImageView topicPic = (ImageView) view
							.findViewById(R.id.pic);
					ImageView topicIsVideo = (ImageView) view
							.findViewById(R.id.IsVideo);

					if (startTopicEntity.getIsVideo() == 1) {
						topicIsVideo.setVisibility(View.VISIBLE);
					} else {
						topicIsVideo.setVisibility(View.GONE);
					}

					// The overlay icon starts hidden on each row. When a picture exists, a ".gif"
					// anywhere in its lowercased path shows the GIF icon. A video topic then shows
					// the video icon, which overrides the GIF one because it is set second.
					topicGif.setVisibility(View.GONE);
					topicTitle.setText(startTopicEntity.getTitle());
					topicContent.setText(startTopicEntity.getContent());
					topicNick.setText(startTopicEntity.getNick());
					topicReviews.setText(startTopicEntity.getReviews() + "");
					topicLikes.setText(startTopicEntity.getLikes() + "");
					topicTime.setText(startTopicEntity.getCreated());

					if (!TextUtils.isEmpty(startTopicEntity.getPic())) {
						if (startTopicEntity.getPic().toLowerCase()
								.lastIndexOf(".gif") >= 0) {
							topicGif.setVisibility(View.VISIBLE);
							topicGif.setImageResource(R.drawable.icon_gif);
						}

						if (startTopicEntity.getIsVideo() == 1) {
							topicGif.setVisibility(View.VISIBLE);
							topicGif.setImageResource(R.drawable.topic_vodeo_icon2);
						}
						ImageDisplay.displayImage(topicPic,
								startTopicEntity.getPic());
					}

					// The plain tag holds the topic id and tag_first holds the video flag as a
					// string, both kept on the row view next to its click listener.
					view.setTag(startTopicEntity.getTopicId());
					view.setTag(R.id.tag_first,
							startTopicEntity.getIsVideo() + "");

					view.setOnClickListener(new TopicItemClickListener(this));
				}
			} else {
				topicContainer.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The footer is reset straight after asking the host to reload, without waiting for the reload
	 * to finish.
	 */
	@Override
	public void onRefresh(PullToRefreshViewNew view) {
		((ProductRefreshCallback) getActivity()).onRefreshRequested();
		refreshView.resetFooter();
	}
}
