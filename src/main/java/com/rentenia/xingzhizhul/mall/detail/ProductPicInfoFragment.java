/*
 * Shows one of two product-detail panes, chosen by tabType when the view is created: for "1", a
 * parameters text and a WebView page loaded with signed user query parameters; otherwise, a
 * comment list with a rating breakdown and four filter tabs. setProductData must run before
 * onCreateView because initView reads those fields once. Comments come from a SharedPreferences
 * entry keyed by product id and comment type that holds the JSON and an expiry in epoch seconds. A
 * missing, expired or unreadable entry triggers a network request instead. Each tab click restyles
 * the tabs and reloads.
 */
package com.rentenia.xingzhizhul.mall.detail;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import config.ServerConfig;
import app.util.AppUtils;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.CustomWebView;
import com.rentenia.xingzhizhul.weight.NestListView;
import com.rentenia.xingzhizhul.weight.UrlHandler;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class ProductPicInfoFragment extends Fragment implements View.OnClickListener{
	private View rootView = null;
	/**
	 * Part of both the comment cache key and the comment request; it stays 0 until setProductData
	 * runs.
	 */
	int productId = 0;
	private String url = "";
	private String productName = "";
	/**
	 * Only the exact string "1" selects the picture pane; any other value shows the comments.
	 */
	private String  tabType = "1";  
	private String productParams = "";

	private CustomWebView webView;
	private LinearLayout contentLayout;
	private NestListView commentListView;
	private TextView paramsText;
	private TextView headerPercent;
	private TextView totalNumText;
	private TextView goodNumText;
	private TextView middleNumText;
	private TextView badNumText;
	private TextView goodPercent;
	private TextView middlePercent;
	private TextView badPercent;
	private ProgressBar goodProgress;
	private ProgressBar middleProgress;
	private ProgressBar badProgress;
	private RelativeLayout tabAll;
	private RelativeLayout tabGood;
	private RelativeLayout tabMiddle;
	private RelativeLayout tabBad;

	private ImageView tabLineAll;
	private ImageView tabLineGood;
	private ImageView tabLineMiddle;
	private ImageView tabLineBad;
	private TextView tabLabelAll;
	private TextView tabLabelGood;
	private TextView tabLabelMiddle;
	private TextView tabLabelBad;
	private ProductDetatilActivity activity;
	
	private List<TopicCommentEntity> comments = null;
	TopicCommentAdapter commentAdapter;
	/**
	 * Sent with every comment request; showComments overwrites pageTotal from each parsed result.
	 */
	public int pageIndex = 1; 
	public int pageSize = 100;
	public int pageTotal = 1;
	public int defaultFlag = 0;
	/**
	 * The rates arrive as strings and are shown with a % suffix; each is "0" until a result is
	 * parsed.
	 */
	private String goodRate = "0";
	private String middleRate = "0";
	private String badRate = "0";
	String commentType="0"; // 0 全部 1 好评 2 中评 3 差评

	private ProgressBar loadingBar;
	private static final String CACHE_PATH = "/rentenia/" + "webcache";
	/**
	 * Must be called before onCreateView, since the views are built from these values only once.
	 */
	public void setProductData(int productId, String url, String productName, String tabType, String productParams) {
		this.productId = productId;
		this.url = url;
		this.productName = productName;
		this.tabType = tabType;
		this.productParams = productParams;
	}
	ScrollView scrollView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cast ties this fragment to ProductDetatilActivity; any other host throws
		// ClassCastException here.
		activity=(ProductDetatilActivity) getActivity();
		rootView = inflater.inflate(R.layout.productpicfragment_activity, null);
		initView();
		return rootView;
	}
	
	private void initView() {
		commentListView = (NestListView) rootView.findViewById(R.id.commitListview_s);
		paramsText = (TextView) rootView.findViewById(R.id.productParsTv_s);

		webView = (CustomWebView) rootView.findViewById(R.id.webview);

		scrollView = (ScrollView)rootView.findViewById(R.id.scroll);
		
		contentLayout = (LinearLayout) rootView.findViewById(R.id.linear);

		headerPercent= (TextView) rootView.findViewById(R.id.p_percent);
		goodProgress= (ProgressBar) rootView.findViewById(R.id.bar1);
		middleProgress= (ProgressBar) rootView.findViewById(R.id.bar2);
		badProgress= (ProgressBar) rootView.findViewById(R.id.bar3);
		
		tabAll = (RelativeLayout) rootView.findViewById(R.id.p_re_1);
		tabAll.setOnClickListener(this);
		tabGood = (RelativeLayout) rootView.findViewById(R.id.p_re_2);
		tabGood.setOnClickListener(this);
		tabMiddle = (RelativeLayout) rootView.findViewById(R.id.p_re_3);
		tabMiddle.setOnClickListener(this);
		tabBad = (RelativeLayout) rootView.findViewById(R.id.p_re_4);		
		tabBad.setOnClickListener(this);
		
		totalNumText = (TextView) rootView.findViewById(R.id.p_num_1);
		goodNumText = (TextView) rootView.findViewById(R.id.p_num_2);
		middleNumText = (TextView) rootView.findViewById(R.id.p_num_3);
		badNumText = (TextView) rootView.findViewById(R.id.p_num_4);
		
		goodPercent= (TextView) rootView.findViewById(R.id.p1);
		middlePercent= (TextView) rootView.findViewById(R.id.p2);
		badPercent= (TextView) rootView.findViewById(R.id.p3);
		
		tabLineAll = (ImageView) rootView.findViewById(R.id.p_line1);
		tabLineGood = (ImageView) rootView.findViewById(R.id.p_line2);
		tabLineMiddle = (ImageView) rootView.findViewById(R.id.p_line3);
		tabLineBad = (ImageView) rootView.findViewById(R.id.p_line4);

		tabLabelAll = (TextView) rootView.findViewById(R.id.p_t_1);
		tabLabelGood = (TextView) rootView.findViewById(R.id.p_t_2);
		tabLabelMiddle = (TextView) rootView.findViewById(R.id.p_t_3);
		tabLabelBad = (TextView) rootView.findViewById(R.id.p_t_4);

		// 设置Touch监听
		webView.setOnTouchListener(new TouchInterceptListener(this));
		
		if (tabType.equals("1")) {
			App.logEvent(activity, "1016");//商品详情 图片详情
			contentLayout.setFocusable(true);
			contentLayout.setFocusableInTouchMode(true);
			contentLayout.requestFocus();
			
			rootView.findViewById(R.id.linear_pic).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.linear_comment).setVisibility(View.GONE);
			
			if (!TextUtils.isEmpty(productParams)) {
				
				// fromHtml parses the HTML parameters, toString drops the styling, and trim strips
				// the surrounding whitespace, so "<p>Size: M</p>" shows as "Size: M".
				paramsText.setText(Html.fromHtml(productParams).toString().trim());
				paramsText.setVisibility(View.VISIBLE);
			} else {
				paramsText.setVisibility(View.GONE);	
			}
			
			// Only URLs starting with "http", which includes https, are loaded; a null, empty or
			// other-scheme URL returns early and leaves the web view blank.
			if (url == null || url.equals("") || !url.startsWith("http")) {
				return;
			}
			Log.d("ssdd-http",url);
			if(webView!=null) {
			}
			
			// When UrlHandler handles the URL itself and returns true, the page is not loaded and
			// the hosting activity is finished.
			if(UrlHandler.handleUrl(webView.webView, getActivity(), url)){
			
				getActivity().finish();		
			} 
			else {	
				if(webView!=null)	
				
					webView.webView.setWebViewClient(new DetailWebViewClient(this));		
				
				webView.loadUrl(appendAuthParams(url).toString());
				
				
				rootView.findViewById(R.id.scroll).scrollTo(0, 0);
			}
		} else {
			App.logEvent(activity, "1017");//商品详情 评论
			contentLayout.setFocusable(true);
			contentLayout.setFocusableInTouchMode(true);
			contentLayout.requestFocus();
			
			rootView.findViewById(R.id.linear_pic).setVisibility(View.GONE);
			rootView.findViewById(R.id.linear_comment).setVisibility(View.VISIBLE);
			
			// The adapter must exist before loadComments, because a cache hit goes straight to
			// showComments, which clears it.
			commentAdapter = new TopicCommentAdapter(getActivity());
			commentListView.setAdapter(commentAdapter);
			loadComments();
		}
	}
	
	
	public static String appendAuthParams(String urlPath) {
		String u = UserSession.getInstance().getUserId() + "";
		String timestamp = AppUtils.getTimestampCompact();
		String v = AppUtils
				.md5(
						u + "-"
								+ timestamp + "-" + ServerConfig.secretKey)
				.toLowerCase().toString();
		if (urlPath.indexOf("&v=") == -1) {
			if (urlPath.indexOf("?") == -1) {
				urlPath += "?";
			} else {
				urlPath += "&";
			}
			try {
				urlPath += "u=" + u + "&s=" + timestamp + "&v=" + v
						+ "&site=" + URLEncoder.encode("ssd", "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return urlPath;
	}

	/**
	 * Splits the cached value on the |tiaoqu| marker into the JSON and the expiry in seconds. With
	 * an expiry of 1000600 and a current time of 1000000 the cached JSON is shown; an expiry of
	 * 1000000 or less fetches again.
	 */
	private void loadComments(){
		try {
			String comString = readCachedComments();
			Log.d("ret---1", comString);

			if (!TextUtils.isEmpty(comString)) {
				String[] str = comString.split("\\|tiaoqu\\|");

				String result = str[0];
				int t = Integer.valueOf(str[1]);
				// 缓存已过期则重新请求
				if (t <= (System.currentTimeMillis() / 1000)) {
					fetchComments();

				} else {
					Log.d("com_t-----------------2", productId + "---" + commentType);
					showComments(result);
				}
			} else {
				fetchComments();
			}
		}catch (Exception e){
			// Any failure while reading or splitting the entry, such as a missing marker or a
			// non-numeric expiry, falls back to a network request.
			fetchComments();
		}
	}


	
	/**
	 * Requests page pageIndex of pageSize comments for the current product and type, handing the
	 * reply to a PicInfoCallBack built with this fragment.
	 */
	private void fetchComments(){
		ApiClient.getInstance().getItemsReviewList(productId,commentType,pageIndex,pageSize,new PicInfoCallBack(ProductPicInfoFragment.this));
	}
	
	/**
	 * Ignores an empty or null string. Otherwise it clears the adapter first, so text that fails
	 * to parse leaves the list empty rather than still showing the previous tab's comments.
	 */
	final void showComments(String comString){
		Log.d("comment",comString);
			if(!TextUtils.isEmpty(comString)){
				commentAdapter.clear();
				
				try {
					// 校验是否为合法的JSON
					new JSONObject(comString);
					Gson gson = new Gson();
					TopicCommentResult topicCommentResult = gson.fromJson(comString, TopicCommentResult.class);
					JsonArray jsonArray = topicCommentResult.getContent();
					goodRate = topicCommentResult.getGood();
					middleRate = topicCommentResult.getMiddle();
					badRate = topicCommentResult.getBad();
					pageTotal = topicCommentResult.getPageTotal();		
					goodPercent.setText(goodRate + "%");
					middlePercent.setText(middleRate + "%");
					badPercent.setText(badRate + "%");
					// A separate try, so a failure here stops only the remaining header and
					// progress updates while the list below is still filled. For example, a rate
					// of "33.5" is rejected by Integer.valueOf.
					try {
						headerPercent.setText(goodRate + "%");
						totalNumText.setText(topicCommentResult.getTotalnum());
						goodNumText.setText(topicCommentResult.getGoodnum());
						middleNumText.setText(topicCommentResult.getMiddlenum());
						badNumText.setText(topicCommentResult.getBadnum());
						goodProgress.setProgress(Integer.valueOf(goodRate));
						middleProgress.setProgress(Integer.valueOf(middleRate));
						badProgress.setProgress(Integer.valueOf(badRate));
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// A second Gson pass turns the raw content array into comment objects, using
					// the type from TopicCommentListToken.
					comments = gson.fromJson(jsonArray, new TopicCommentListToken(this).getType());
					commentAdapter.addComments(comments);
					commentAdapter.notifyDataSetChanged();
					if (commentAdapter.getComments().size() == 0) {
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}
	

	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	/**
	 * Stores the JSON with an expiry ahead of now, so at 1000000 seconds the stored value is the
	 * JSON followed by "|tiaoqu|1000600". The key must match the one readCachedComments builds,
	 * which gives each product and tab its own entry. commit writes synchronously.
	 */
	final void cacheComments(String comString){
		// 缓存600秒后过期
		long curTime = (System.currentTimeMillis() / 1000) + 600;
		String cacheTag = comString + "|tiaoqu|" + curTime;
		SharedPreferences shared = App.getInstance().getPreferences();
		String tagString = "pro_comment" + productId + "-" + commentType;
		SharedPreferences.Editor edit = shared.edit();
		edit.putString(tagString, cacheTag).commit();
	}
	
	/**
	 * Returns "" when there is no entry, and null if reading throws; loadComments fetches in
	 * either case.
	 */
	private String readCachedComments(){
		String readString = null;
		try {
			SharedPreferences shared = App.getInstance().getPreferences();

			String key = "pro_comment" + productId + "-" + commentType;
			readString = shared.getString(key, "");

		} catch (Exception e) {
		}
		return readString;
	}

	/**
	 * Maps the four tab containers to comment types "0" to "3"; any other id is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.p_re_1:
				selectCommentType("0");
				break;
			case R.id.p_re_2:
				selectCommentType("1");
				break;
			case R.id.p_re_3:
				selectCommentType("2");
				break;
			case R.id.p_re_4:
				selectCommentType("3");
				break;

		}

	}
	
	/**
	 * Gives the chosen tab's underline, label and count the highlight colour and greys the other
	 * three. It then reloads, so the new type's own cache entry or request is used. An unknown
	 * type string restyles nothing but still reloads.
	 */
	private void selectCommentType(String commentTypeString){
		commentType = commentTypeString;
		if (commentType.equals("0")) {
			tabLineAll.setVisibility(View.VISIBLE);
			tabLineGood.setVisibility(View.GONE);
			tabLineMiddle.setVisibility(View.GONE);
			tabLineBad.setVisibility(View.GONE);
			
			tabLabelAll.setTextColor(Color.parseColor("#ed5085"));
			tabLabelGood.setTextColor(Color.parseColor("#a3a3a3"));
			tabLabelMiddle.setTextColor(Color.parseColor("#a3a3a3"));
			tabLabelBad.setTextColor(Color.parseColor("#a3a3a3"));
			
			totalNumText.setTextColor(Color.parseColor("#ed5085"));
			goodNumText.setTextColor(Color.parseColor("#a3a3a3"));
			middleNumText.setTextColor(Color.parseColor("#a3a3a3"));
			badNumText.setTextColor(Color.parseColor("#a3a3a3"));
		} else if (commentType.equals("1")) {
			tabLineAll.setVisibility(View.GONE);
			tabLineGood.setVisibility(View.VISIBLE);
			tabLineMiddle.setVisibility(View.GONE);
			tabLineBad.setVisibility(View.GONE);
			
			tabLabelAll.setTextColor(Color.parseColor("#a3a3a3"));
			tabLabelGood.setTextColor(Color.parseColor("#ed5085"));
			tabLabelMiddle.setTextColor(Color.parseColor("#a3a3a3"));
			tabLabelBad.setTextColor(Color.parseColor("#a3a3a3"));
			
			totalNumText.setTextColor(Color.parseColor("#a3a3a3"));
			goodNumText.setTextColor(Color.parseColor("#ed5085"));
			middleNumText.setTextColor(Color.parseColor("#a3a3a3"));
			badNumText.setTextColor(Color.parseColor("#a3a3a3"));
		} else if (commentType.equals("2")) {
			tabLineAll.setVisibility(View.GONE);
			tabLineGood.setVisibility(View.GONE);
			tabLineMiddle.setVisibility(View.VISIBLE);
			tabLineBad.setVisibility(View.GONE);

			tabLabelAll.setTextColor(Color.parseColor("#a3a3a3"));
			tabLabelGood.setTextColor(Color.parseColor("#a3a3a3"));
			tabLabelMiddle.setTextColor(Color.parseColor("#ed5085"));
			tabLabelBad.setTextColor(Color.parseColor("#a3a3a3"));

			totalNumText.setTextColor(Color.parseColor("#a3a3a3"));
			goodNumText.setTextColor(Color.parseColor("#a3a3a3"));
			middleNumText.setTextColor(Color.parseColor("#ed5085"));
			badNumText.setTextColor(Color.parseColor("#a3a3a3"));
		} else if (commentType.equals("3")) {
			tabLineAll.setVisibility(View.GONE);
			tabLineGood.setVisibility(View.GONE);
			tabLineMiddle.setVisibility(View.GONE);
			tabLineBad.setVisibility(View.VISIBLE);

			tabLabelAll.setTextColor(Color.parseColor("#a3a3a3"));
			tabLabelGood.setTextColor(Color.parseColor("#a3a3a3"));
			tabLabelMiddle.setTextColor(Color.parseColor("#a3a3a3"));
			tabLabelBad.setTextColor(Color.parseColor("#ed5085"));

			totalNumText.setTextColor(Color.parseColor("#a3a3a3"));
			goodNumText.setTextColor(Color.parseColor("#a3a3a3"));
			middleNumText.setTextColor(Color.parseColor("#a3a3a3"));
			badNumText.setTextColor(Color.parseColor("#ed5085"));
		}
		loadComments();
		

	}
}
