/*
 * Requests one page of six items for category "25" and shows each item's image as an ImageView
 * stacked in a LinearLayout inside a ScrollView driven by ScrollLayout. onCreate wires
 * ScrollLayout with a PageChangeListener and then requests page 1 through initNetworkLayout;
 * ItemsCallback and the listener both receive this activity. parseItems removes all existing views
 * before adding new ones, so each parsed page replaces the one before it. loadNextPage requests
 * currentPage again with a different keyword argument and does not change the page number itself.
 */
package com.rentenia.xingzhizhul.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.net.entity.ResultEntity;
import com.rentenia.xingzhizhul.weight.ScrollLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.List;

import org.json.JSONObject;

import app.image.ImageDisplay;

/**
 * 商城商品列表
 */
public class TestPresh extends BaseActivity implements View.OnClickListener {
	LinearLayout slinaLayout;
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
	private LinearLayout headerLayout;
	private ScrollView scrollView;
	ScrollLayout scrollHelper;
	private boolean hasMore;
	private boolean busy;
	private boolean reloading;
	private String sortType = "1";
	private String catId = "25";
	List<RecommEntity> items = null;

	public static void start(Activity context) {
		Intent starter = new Intent(context, TestPresh.class);
		context.startActivity(starter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testpresh);
		
		slinaLayout = (LinearLayout)this.findViewById(R.id.slina);
		scrollView = (ScrollView)this.findViewById(R.id.scroll);
		// ScrollLayout is given the scroll view, the image container and this activity.
		scrollHelper = new ScrollLayout(scrollView, slinaLayout,this);
		scrollHelper.setOnPageChangeListener(new PageChangeListener(this));
		
		initNetworkLayout();
	}

	@Override
	public void onClick(View v) {
	}

	private void initNetworkLayout() {
		// Resets to page 1 before the first request; the trailing 3 is passed as the product id
		// argument.
		reloading = false;
		currentPage = 1;
		ApiClient.getInstance().getItemsListByTag(catId, sortType, "sdsd", "1",
				currentPage, pageSize,3,
				new ItemsCallback(this));
	}

	final void loadNextPage() {
		ApiClient.getInstance().getItemsListByTag(catId, sortType, "1", "1",
				currentPage, pageSize,3,
				new ItemsCallback(this));
	}

	/**
	 * Parses the response and adds one image view per item with wrap_content size, loading each
	 * image from the item's URL.
	 */
	final void parseItems(String result) {
		try {
			// Text that is not a JSON object throws here, and the empty catch then leaves the
			// current images in place.
			new JSONObject(result);
			Gson gson = new Gson();
			ResultEntity resultEntity = gson.fromJson(result,
					ResultEntity.class);
			JsonArray content = resultEntity.getContent();
			resultEntity.getExtras();

			totalPages = resultEntity.getPageTotal();
			totalRows = resultEntity.getRowTotal();
			Log.d("mall_t", totalPages + "--------" + totalRows);
			// Runs before the new items are parsed, so a response whose content fails to parse
			// leaves the container empty.
			slinaLayout.removeAllViews();
			
			items = gson.fromJson(content,
					new TestPreshRecommTypeToken(this).getType());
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
