/*
 * Shows recommended videos as an auto-scrolling ad strip and recommended topics in a list below
 * it. onCreate builds the views, starts the header refresh and at once renders the text stored
 * under the videopush preference; loadData updates the offline notice and requests fresh data
 * through VideoPushCallback. handleResponse turns one JSON reply into ads from Video and list
 * items from Topic. Ad auto-scroll runs between onResume and onPause.
 */
package com.rentenia.xingzhizhul.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.util.SettingsPrefs;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.AdLayout;
import com.rentenia.xingzhizhul.weight.AsmTuiJianEntity;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoPushActivity extends BaseActivity implements View.OnClickListener {
	ListView videoList;

	TopicVideoAdapter listAdapter;

	PullToRefreshView refreshView;

	private LinearLayout networkLayout;
	private List<VideoPushTopicEntity> videoEntities;
	private List<VideoPushTopicEntity> topicEntities;
	List<AsmTuiJianEntity> recommendList = new ArrayList<AsmTuiJianEntity>();
	private View headerView;

	private AdLayout adLayout;
	private boolean isLoaded;
	
	public static void start(Activity context){
		Intent i = new Intent(context,VideoPushActivity.class);
		context.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videopush_activity);
		initViews();

		initNetworkLayout();
	}
	
	@Override
	public void onClick(View arg0) {
		// Only the back control is handled; other ids fall through.
		switch (arg0.getId()) {
		case R.id.push_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void initViews() {
		networkLayout = (LinearLayout) findViewById(R.id.networkLayout);
		findViewById(R.id.push_back).setOnClickListener(this);
	
		headerView = LayoutInflater.from(this).inflate(
				R.layout.video_head, null);
		videoList = (ListView) findViewById(R.id.videolist);
		final ImageView upImage = (ImageView) this
				.findViewById(R.id.topic_list_imageView_go_top);

		// The header is added before the adapter is set; any failure here is ignored and the list
		// shows no header.
		try {
			videoList.addHeaderView(headerView);
		} catch (Exception e) {
		}
		upImage.setOnClickListener(new ScrollToTopClickListener(this, upImage));
		videoList.setOnScrollListener(new ScrollVisibilityListener(this, upImage));

		adLayout = (AdLayout) findViewById(R.id.topLinerarLayout);
		// 2.13 is the same divisor the topic video list header uses for its ad height.
		adLayout.setAspectRatio(2.13);
		// The offline notice shows when the network is unavailable at startup.
		if (!ApiClient.getInstance().isNetworkAvailable() ) {
			networkLayout.setVisibility(View.VISIBLE);
		} else {
			networkLayout.setVisibility(View.GONE);
		}
		adLayout.setOnAdClickListener(new AdItemClickListener(this));
		refreshView = (PullToRefreshView) findViewById(R.id.pullToVideo);
		refreshView.setOnHeaderRefreshListener(new PullRefreshListener(this));

		listAdapter = new TopicVideoAdapter(this, videoList);
		videoList.setAdapter(listAdapter);
	}

	/**
	 * Cached text is rendered at once so the screen is filled before any reply arrives; an empty
	 * cache renders nothing.
	 */
	public void initNetworkLayout() {
		refreshView.startHeaderRefresh();
		handleResponse(readCache());
	}
	
	final void loadData() {
		 if (!ApiClient.getInstance().isNetworkAvailable() ) {
			 networkLayout.setVisibility(View.VISIBLE);
		} else {
			networkLayout.setVisibility(View.GONE);
		}
		ApiClient.getInstance().getRecommendTopicAndVideo(new VideoPushCallback(this));
	}

	/**
	 * Empty text is ignored. Otherwise the list is cleared before parsing, so text that is not a
	 * JSON object, or a reply whose code is not Success, leaves it empty. obj is not used further;
	 * constructing it throws for malformed text, which skips the rest.
	 */
	final void handleResponse(String text) {
		Log.d("wall1", text);
		if (!TextUtils.isEmpty(text)) {
			listAdapter.clearAll();
			JSONObject obj;
			try {
				obj = new JSONObject(text);

				Gson gson = new Gson();
				VideoPushTopicResultEntity result = gson.fromJson(text,
						VideoPushTopicResultEntity.class);
				if (result.getCode().equals("Success")) {
					JsonArray video = result.getVideo();
					JsonArray topic = result.getTopic();
					videoEntities = gson.fromJson(video,
							new VideoPushTopicListToken(VideoPushActivity.this).getType());
					// Video entries feed the ad strip before Topic entries are added to the list.
					buildRecommendList();
					topicEntities = gson.fromJson(topic,
							new VideoPushTopicTypeToken(VideoPushActivity.this).getType());

					listAdapter.addItems(topicEntities);
					listAdapter.notifyDataSetChanged();
					
					int size = listAdapter.getItems().size();
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Maps each video to an ad entity, using txt1 as the description. Ads are replaced only when
	 * there is at least one video, so an empty Video array keeps the previous ads.
	 */
	private void buildRecommendList() {
		try {
			recommendList.clear();
			if(videoEntities != null && videoEntities.size() > 0){
				int size = videoEntities.size();
				for(int i = 0; i<size;i++){
					AsmTuiJianEntity recommendEntity = new AsmTuiJianEntity();
					recommendEntity.setPic(videoEntities.get(i).getPic());
					recommendEntity.setTitle(videoEntities.get(i).getTitle());
					recommendEntity.setUrl(videoEntities.get(i).getUrl());
					recommendEntity.setDesc(videoEntities.get(i).getTxt1());
					recommendList.add(recommendEntity);
				}
				adLayout.setAds(recommendList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * readCache returns what this stores under the same videopush key.
	 */
	final void saveCache(String val) {
		SettingsPrefs.putString("videopush", val);
	}

	final String readCache() {
		return SettingsPrefs
				.getString2("videopush");
	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause, which stops the ad strip's timer.
		adLayout.startAutoScroll();
		if (!ApiClient.getInstance().isNetworkAvailable()) {
			networkLayout.setVisibility(View.VISIBLE);
		} else {
			networkLayout.setVisibility(View.GONE);
		}

		networkLayout.setVisibility(View.GONE);
       
	}	
	@Override
	public void onPause() {
		super.onPause();
		adLayout.stopAutoScroll();
	}

}
