/*
 * Requests pages of six items for category "25" and appends each item's image as an ImageView to a
 * LinearLayout inside a LazyScrollViews. onCreate initialises the scroll view, attaches a
 * LoadNextOnBottomListener that receives this activity, then requests page 1 with
 * LoadFirstPageCallback. loadNextPage sends the same request with LoadNextPageCallback, using
 * whatever currentPage holds at that moment. Unlike parseItems in TestPresh, parsing here never
 * removes views, so every parsed page is added below the earlier ones.
 */
package com.rentenia.xingzhizhul.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.net.entity.ResultEntity;
import com.rentenia.xingzhizhul.weight.LazyScrollViews;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.List;

import org.json.JSONObject;

import app.image.ImageDisplay;

/**
 * 商城商品列表
 */
public class TestScrollView extends BaseActivity implements View.OnClickListener {

	/**
	 * Static, so these counters are shared with any other instance; parseItems overwrites
	 * totalPages and totalRows.
	 */
	public static int initialPage = 1;
	public static int initialCount = 1;
	public static int currentPage = 1;
	public static int pageSize = 6;
	public static int totalPages = 1;
	public static int totalRows = 0;
	private boolean hasMore;
	private boolean busy;
	private boolean reloading;
	private String sortType = "1";
	private String catId = "25";
	
	List<RecommEntity> items = null;
	LinearLayout slinaLayout;

	private LazyScrollViews lazyScrollView;

	public static void start(Activity context) {
		Intent starter = new Intent(context, TestScrollView.class);
		context.startActivity(starter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testscrollview);
		
		slinaLayout = (LinearLayout)this.findViewById(R.id.slina);
		lazyScrollView = (LazyScrollViews) this.findViewById(R.id.scroll);
		// initScroll runs before the listener is attached.
		lazyScrollView.initScroll();
		lazyScrollView.setOnScrollListener(new LoadNextOnBottomListener(this));
		
		initNetworkLayout();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.l_back:
			finish();
			break;
		}
	}

	private void initNetworkLayout() {
		// Resets to page 1 before the first request; 0 is passed as the product id argument.
		reloading = false;
		currentPage = 1;
		ApiClient.getInstance().getItemsListByTag(catId, sortType, "sdsd", "1",
				currentPage, pageSize,0,
				new LoadFirstPageCallback(this));
	}

	final void loadNextPage() {
		ApiClient.getInstance().getItemsListByTag(catId, sortType, "1", "1",
				currentPage, pageSize,0,
				new LoadNextPageCallback(this));
	}

	/**
	 * Adds one wrap_content ImageView per item and loads its image from the item's URL; existing
	 * views are kept.
	 */
	final void parseItems(String result) {
		try {
			// Text that is not a JSON object throws here, and the empty catch adds nothing.
			new JSONObject(result);
			Gson gson = new Gson();
			ResultEntity resultEntity = gson.fromJson(result,
					ResultEntity.class);
			JsonArray content = resultEntity.getContent();
			resultEntity.getExtras();

			totalPages = resultEntity.getPageTotal();
			totalRows = resultEntity.getRowTotal();
			Log.d("mall_t", totalPages + "--------" + totalRows);
			
			items = gson.fromJson(content,
					new ScrollRecommTypeToken(this).getType());
			if(items != null && items.size() > 0){
				for (int i = 0; i < items.size(); i++) {
					ImageView iv = new ImageView(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					
					iv.setLayoutParams(params);
					ImageDisplay.displayImage(iv,items.get(i).getImgUrl());
					slinaLayout.addView(iv);
				}
				
			}

		} catch (Exception e) {
		}
	}
}
