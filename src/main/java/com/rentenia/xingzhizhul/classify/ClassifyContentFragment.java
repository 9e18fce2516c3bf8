/*
 * Shows one category page: an optional banner image, a grid of the category's tags, and a
 * pull-to-refresh view. A header or footer pull asks the host to switch to the previous or next
 * page, wrapping around at the ends. The host activity must implement PageSwitchListener, and
 * setPageData must run before the view is created because onCreateView reads the entity and items
 * it sets. A banner click opens the entity URL, and the all-products row opens a product list for
 * every tag of the category.
 */
package com.rentenia.xingzhizhul.classify;

import app.image.ImageDisplay;
import com.rentenia.xingzhizhul.weight.UrlHandler;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.mall.RecommProList;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.NestGridView;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;

public class ClassifyContentFragment extends Fragment implements
		View.OnClickListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {

	/**
	 * Shared by every instance. While it is 0, a pre-draw listener is added; otherwise the banner
	 * height is set from it.
	 */
	static int imageHeight = 0;
	private int currentPage = 0;
	private int pageCount = 0;
	private ClassifyEntity classifyEntity;
	ClassifyItemEntity[] items;

	private PageSwitchListener pageListener;

	private PullToRefreshView pullView = null;
	private NestGridView gridView = null;
	private ClassifyGridAdapter adapter = null;

	private LinearLayout allProductLayout;
	ImageView bannerImage;

	public interface PageSwitchListener {
		public void onPageSwitch(int postion, String dir);
	}

	/**
	 * entity must be non-null because its tag array is read at once; postion and pageCount drive
	 * the wraparound in the pull handlers.
	 */
	public void setPageData(int postion, int pageCount, ClassifyEntity entity) {
		this.currentPage = postion;
		this.pageCount = pageCount;
		this.classifyEntity = entity;
		this.items = entity.getTagList();
	}

	@Override
	public void onAttach(Activity activity) {
		try {
			pageListener = (PageSwitchListener) activity;

		} catch (ClassCastException e) {
			// Rethrown with the activity's text, so a host that lacks the interface fails at
			// attach.
			throw new ClassCastException(activity.toString() + "fragmeng 加载失败");
		}
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View classifyContentView = inflater.inflate(
				R.layout.classify_context_layout, null);
		pullView = (PullToRefreshView) classifyContentView
				.findViewById(R.id.pull);
		allProductLayout = (LinearLayout) classifyContentView
				.findViewById(R.id.allProduct);
		bannerImage = (ImageView) classifyContentView
				.findViewById(R.id.classifyIv);
		allProductLayout.setOnClickListener(this);
		bannerImage.setOnClickListener(this);

		if (imageHeight == 0) {
			bannerImage.getViewTreeObserver().addOnPreDrawListener(
					new ClassifyPreDrawListener(ClassifyContentFragment.this));
		} else {
			ViewGroup.LayoutParams bannerParam = bannerImage.getLayoutParams();
			// Keeps a 166:476 ratio; for example, an imageHeight of 952 gives 166 × 952 / 476 =
			// 332.
			bannerParam.height = 166 * imageHeight / 476;
		}

		if (classifyEntity != null && !TextUtils.isEmpty(classifyEntity.getPic())) {
			ImageDisplay.displayImageWithOptions(bannerImage,
					classifyEntity.getPic(), ImageDisplay
							.mallOptionsArgbAlt());
		} else {
			bannerImage.setVisibility(View.GONE);
		}

		gridView = (NestGridView) classifyContentView.findViewById(R.id.gv);
		gridView.setOnItemClickListener(new ClassifyItemClickListener(
				ClassifyContentFragment.this));
		adapter = new ClassifyGridAdapter(getActivity());
		adapter.setItems(items);
		gridView.setAdapter(adapter);
		pullView.setOnHeaderRefreshListener(this);
		pullView.setOnFooterRefreshListener(this);
		return classifyContentView;
	}

	/**
	 * Moves back one page, or from page 0 to the last. With pageCount 5, page 3 sends (2, "-") and
	 * page 0 sends (4, "-"). The pull state is reset in either case.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if (currentPage != 0) {
			if (currentPage > 0) {
				currentPage--;
				pageListener.onPageSwitch(currentPage, "-");
			}

		} else if (currentPage == 0) {
			currentPage = pageCount - 1;
			pageListener.onPageSwitch(currentPage, "-");
		}
		pullView.onHeaderRefreshComplete();
	}

	/**
	 * Mirrors the header pull going forward: with pageCount 5, page 4 wraps to 0 and sends "+". A
	 * pageCount of 0 sends nothing.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (currentPage != pageCount - 1) {
			if (currentPage < pageCount - 1) {
				currentPage++;
				pageListener.onPageSwitch(currentPage, "+");
			}
		} else if (currentPage == pageCount - 1) {
			currentPage = 0;
			pageListener.onPageSwitch(currentPage, "+");
		}

		pullView.onFooterRefreshComplete();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.classifyIv:
			if (classifyEntity != null && !TextUtils.isEmpty(classifyEntity.getUrl())) {
				UrlHandler.routeWithFallback(getActivity(), classifyEntity.getUrl());
				ApiClient.getInstance().logStatEvent("Mall_Cat_Top_Banner",
						classifyEntity.getPic());
			}
			break;
		case R.id.allProduct:

			if (items == null || items.length < 1) {
				return;
			}
			// Joins the tag ids with commas and drops the trailing one; ids 3 and 7 give "3,7".
			String allTagId = "";
			for (ClassifyItemEntity item : items) {
				allTagId += item.getTagId() + ",";
			}
			if (allTagId.endsWith(",")) {
				allTagId = allTagId.substring(0, allTagId.length() - 1);
			}
			RecommProList.startWithCategory(getActivity(),
					classifyEntity.getTitle(), allTagId);
			break;
		}
	}

}
