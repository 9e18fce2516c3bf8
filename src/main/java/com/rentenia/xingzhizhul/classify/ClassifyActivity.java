/*
 * Shows a category screen with a tab indicator, a content fragment for the selected category, and
 * a search popup that lists up to six cached hot search words. onCreate requests the hot words,
 * builds the views and renders any category JSON cached under "classifyData". It then requests
 * fresh data, and ClassifyDataCallBack writes classifyList and calls showClassifyFragment. Page
 * changes reach onPageSwitch from the fragment's pull gestures and from indicator tab clicks, and
 * selectedIndex records the page shown. The offline banner follows connectivity callbacks and the
 * network check in onResume, and the back key opens an exit dialog instead of leaving.
 */
package com.rentenia.xingzhizhul.classify;

import app.util.SettingsPrefs;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.net.ReceiverFront;
import com.rentenia.xingzhizhul.net.entity.ResultEntity;
import com.rentenia.xingzhizhul.weight.AsmTuiJianEntity;
import com.rentenia.xingzhizhul.weight.DialogManager;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyActivity extends FragmentActivity implements
		View.OnClickListener, ClassifyContentFragment.PageSwitchListener,
		ReceiverFront.ConnectivityListener {

	IndicatorView indicator;

	TextView searchView;

	private LinearLayout networkLayout;

	/** 搜索按钮 */
	TextView searchButton;

	/** 搜索框 */
	EditText searchEditText;

	/** 推荐位显示的产品名称 */
	TextView hotName1;

	TextView hotName2;
	TextView hotName3;
	TextView hotName4;
	TextView hotName5;
	TextView hotName6;

	/**
	 * Parsed category pages, filled from the cache in onCreate or by ClassifyDataCallBack; while
	 * null or empty nothing is shown, and onResume requests the data again.
	 */
	List<ClassifyEntity> classifyList = null;

	public View.OnClickListener itemClickListener = new SearchItemClickListener(
			ClassifyActivity.this);

	TextWatcher textWatcher = new SearchTextWatcher(ClassifyActivity.this);

	/*** 热搜词弹出框 **/
	PopupWindow searchPopup = null;

	private List<AsmTuiJianEntity> hotSearchList = null;

	/**
	 * Counts ShowInputRunnable runs and is not reset in this class, so only the first popup
	 * opening gets the repeated keyboard attempts.
	 */
	int inputFocusRetries = 0;

	public Runnable showInputRunnable = new ShowInputRunnable(
			ClassifyActivity.this);

	/**
	 * Index into classifyList of the page shown; only onPageSwitch changes it, and fragments are
	 * built from it.
	 */
	int selectedIndex = 0;

	/** 推荐位请求Id */
	protected int classifyRequestId = 215;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classify_activity);
		StatService.onEvent(ClassifyActivity.this, "2001", "pass", 1);
		StatService.onEvent(ClassifyActivity.this, "2001", "eventLabel", 1);
		// 请求搜索热词
		requestHotSearch();
		initViews();
		// The cached value is the raw earlier reply; its "msg" value, read as text, is handed to
		// Gson as a ClassifyEntity list, so the last good data shows before the network answers.
		if (!TextUtils.isEmpty(SettingsPrefs.getString2("classifyData"))) {
			try {
				String msg = new JSONObject(
						SettingsPrefs.getString2("classifyData"))
						.getString("msg");
				classifyList = new Gson().fromJson(msg,
						new ClassifyActivityTypeToken(ClassifyActivity.this)
								.getType());
				// An empty cached list returns here and skips loadClassify, but onResume then sees
				// the empty list and makes the request.
				if (classifyList.size() < 1) {
					return;
				}
				showClassifyFragment();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Runs even when the cache was shown, so the fresh reply replaces the cached pages through
		// showClassifyFragment.
		loadClassify();
	}

	/**
	 * Does nothing; clicks are handled by the separate listener objects set in initViews and
	 * showSearchPopup.
	 */
	@Override
	public void onClick(View v) {
	}

	@Override
	public void onConnectivityChanged(boolean isConnected) {
		if (isConnected) {
			networkLayout.setVisibility(View.GONE);
		} else {
			networkLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!ApiClient.getInstance().isNetworkAvailable()) {
			networkLayout.setVisibility(View.VISIBLE);
		} else {
			networkLayout.setVisibility(View.GONE);
		}

		// Retries the category request on each resume while no pages are loaded, for example after
		// an earlier reply was empty or failed.
		if (classifyList == null || classifyList.size() == 0) {
			loadClassify();
		}
	}

	public void loadClassify() {
		ApiClient.getInstance().getItemCatAndTagList(
				new ClassifyDataCallBack(ClassifyActivity.this));
	}

	private void initViews() {
		indicator = (IndicatorView) findViewById(R.id.classifyInicator);
		ViewGroup.LayoutParams iParam = indicator.getLayoutParams();
		// The indicator width is a fixed share of the screen width, multiplied before dividing to
		// keep integer precision: 1080 × 130 = 140400, and 140400 / 463 = 303 px.
		iParam.width = SettingsPrefs.getScreenWidth() * 130 / 463;
		// Set before setClassifyList runs, so the tabs built later use this listener rather than
		// the indicator's own.
		indicator.setItemClickListener(new IndicatorTabClickListener(
				ClassifyActivity.this));
		searchView = (TextView) findViewById(R.id.searchTv);
		searchView.setOnClickListener(new SearchOpenClickListener(
				ClassifyActivity.this));

		networkLayout = (LinearLayout) findViewById(R.id.networkLayout);
		if (!ApiClient.getInstance().isNetworkAvailable()) {
			networkLayout.setVisibility(View.VISIBLE);
		} else {
			networkLayout.setVisibility(View.GONE);
		}

		findViewById(R.id.setBt).setOnClickListener(
				new NetworkSettingsClickListener(ClassifyActivity.this));
	}

	/**
	 * Builds the popup once and then reuses it. Each call logs the event, shows the popup under
	 * the title, sets the button label from the current text, schedules the keyboard and rebinds
	 * the hot words from the cache.
	 */
	public void showSearchPopup() {
		StatService.onEvent(ClassifyActivity.this, "2002", "pass", 1);
		StatService.onEvent(ClassifyActivity.this, "2002", "eventLabel", 1);
		if (searchPopup == null) {
			View contentView = LayoutInflater.from(ClassifyActivity.this)
					.inflate(R.layout.search_popwindow, null);

			searchButton = (TextView) contentView.findViewById(R.id.searchBt);
			searchButton.setOnClickListener(itemClickListener);

			searchEditText = (EditText) contentView.findViewById(R.id.searchEd);
			searchEditText.addTextChangedListener(textWatcher);

			contentView.findViewById(R.id.searchItem1LL).setOnClickListener(
					itemClickListener);
			contentView.findViewById(R.id.searchItem2LL).setOnClickListener(
					itemClickListener);
			contentView.findViewById(R.id.searchItem3LL).setOnClickListener(
					itemClickListener);
			contentView.findViewById(R.id.searchItem4LL).setOnClickListener(
					itemClickListener);
			contentView.findViewById(R.id.searchItem5LL).setOnClickListener(
					itemClickListener);
			contentView.findViewById(R.id.searchItem6LL).setOnClickListener(
					itemClickListener);

			hotName1 = (TextView) contentView.findViewById(R.id.searchNameTv1);
			hotName2 = (TextView) contentView.findViewById(R.id.searchNameTv2);
			hotName3 = (TextView) contentView.findViewById(R.id.searchNameTv3);
			hotName4 = (TextView) contentView.findViewById(R.id.searchNameTv4);
			hotName5 = (TextView) contentView.findViewById(R.id.searchNameTv5);
			hotName6 = (TextView) contentView.findViewById(R.id.searchNameTv6);

			searchPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// With outside touch enabled, the background drawable is what lets a touch outside
			// dismiss the popup on older Android releases.
			searchPopup.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.pop_bg_tran));
			searchPopup.setOutsideTouchable(true);

			searchPopup.update();
		}

		searchPopup.setFocusable(true);
		searchPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		searchPopup.showAsDropDown(findViewById(R.id.titleTv), 0, 0);

		searchPopup
				.setOnDismissListener(new ClassifyDismissListener(
						ClassifyActivity.this));

		// Text left from an earlier search makes the button read 搜索 (search); an empty field makes
		// it read 取消 (cancel).
		if (searchEditText.getText().toString().length() > 0) {
			searchButton.setText("搜索");
		} else {
			searchButton.setText("取消");
		}

		// Delayed 100 ms so the keyboard request runs after the popup is shown; ShowInputRunnable
		// then retries by itself.
		App.mainHandler.postDelayed(showInputRunnable, 100);

		bindHotSearch();
	}

	/**
	 * Needs the popup labels to exist, so showSearchPopup calls it only after building them. The
	 * cached reply's content is parsed into AsmTuiJianEntity items, and the first six titles go
	 * into the six labels as both text and tag. Extra entries are ignored, and labels without an
	 * entry keep their earlier text. Any parse failure is printed and leaves the labels unchanged.
	 */
	public void bindHotSearch() {
		String searchHot = SettingsPrefs.getString2("search_hot");
		if (!TextUtils.isEmpty(searchHot)) {
			try {
				JSONObject jsonObject = new JSONObject(searchHot);
				Gson mGson = new Gson();
				ResultEntity resultEntitys = mGson.fromJson(searchHot,
						ResultEntity.class);

				hotSearchList = mGson.fromJson(resultEntitys.getContent(),
						new RecommendTypeToken(ClassifyActivity.this).getType());

				if (hotSearchList != null) {
					for (int i = 0; i < hotSearchList.size(); i++) {
						if (i == 0) {
							hotName1.setText(hotSearchList.get(i).getTitle());
							hotName1.setTag(hotSearchList.get(i).getTitle());
						} else if (i == 1) {
							hotName2.setText(hotSearchList.get(i).getTitle());
							hotName2.setTag(hotSearchList.get(i).getTitle());
						} else if (i == 2) {
							hotName3.setText(hotSearchList.get(i).getTitle());
							hotName3.setTag(hotSearchList.get(i).getTitle());
						} else if (i == 3) {
							hotName4.setText(hotSearchList.get(i).getTitle());
							hotName4.setTag(hotSearchList.get(i).getTitle());
						} else if (i == 4) {
							hotName5.setText(hotSearchList.get(i).getTitle());
							hotName5.setTag(hotSearchList.get(i).getTitle());
						} else if (i == 5) {
							hotName6.setText(hotSearchList.get(i).getTitle());
							hotName6.setTag(hotSearchList.get(i).getTitle());
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Always shows a new fragment tagged "0", built with the page at selectedIndex, in place of the
	 * one shown. The exit animation is the same as the enter animation.
	 */
	final void showClassifyFragment() {
		try {
			indicator.setClassifyList(classifyList);
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.push_bottom_in,
					R.anim.push_bottom_in);
			ClassifyContentFragment contentFragment = new ClassifyContentFragment();
			contentFragment.setPageData(0, classifyList.size(),
					classifyList.get(selectedIndex));
			ft.replace(R.id.contentFramgent, contentFragment, 0 + "");
			ft.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when postion equals selectedIndex. "+" selects the tab and uses the bottom
	 * animations, "-" uses the top animations, and any other value, such as the "" sent by tab
	 * clicks, adds none. A fragment still registered under the position's tag is reused; otherwise
	 * a new one is built and its tab selected. Example: a header pull on page 0 of 5 sends (4,
	 * "-").
	 */
	@Override
	public void onPageSwitch(int postion, String dir) {
		try {
			if (postion != selectedIndex) {
				selectedIndex = postion;
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				if (dir.equals("+")) {
					indicator.selectTab(indicator.tabContainer
							.getChildAt(postion));
					ft.setCustomAnimations(R.anim.push_bottom_in,
							R.anim.push_bottom_out);
				} else if (dir.equals("-")) {
					ft.setCustomAnimations(R.anim.push_top_in,
							R.anim.push_top_out);
				}
				ClassifyContentFragment contentFragment = (ClassifyContentFragment) fm
						.findFragmentByTag(postion + "");
				if (contentFragment == null) {
					indicator.selectTab(indicator.tabContainer
							.getChildAt(postion));
					contentFragment = new ClassifyContentFragment();
					contentFragment.setPageData(postion, classifyList.size(),
							classifyList.get(selectedIndex));
				}
				ft.replace(R.id.contentFramgent, contentFragment,
						postion + "");
				ft.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The reply is only cached by SearchHotCallBack, and the labels update the next time the popup
	 * opens; an earlier opening shows the words cached before.
	 */
	private void requestHotSearch() {
		ApiClient.getInstance().getHotData(classifyRequestId,
				new SearchHotCallBack(ClassifyActivity.this));

	}

	/**
	 * Consumes the back key press and shows the exit dialog; other keys keep the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			DialogManager.showExitDialog(ClassifyActivity.this);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
