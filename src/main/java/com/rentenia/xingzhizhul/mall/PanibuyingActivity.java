/*
 * Flash-sale screen that shows up to four timed promotion slots as tabs in a list header, with a
 * live countdown for the selected slot and that slot's items in the list below. On creation it
 * wires the views, registers for connectivity changes, requests the promotion data and schedules
 * the first countdown tick. Tab taps call showTimeSlot, which fills the tab labels, caches each
 * slot's signed seconds in countdown1 to countdown4, picks the status labels and hands the
 * selected slot's items and a mode to the adapter. updateCountdown turns the cached seconds minus
 * elapsedSeconds into hours, minutes and seconds. Pulling down resets elapsedSeconds and requests
 * the data again, and an offline banner follows the network state.
 */
package com.rentenia.xingzhizhul.mall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.net.ReceiverFront;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;

public class PanibuyingActivity extends BaseActivity implements View.OnClickListener,ReceiverFront.ConnectivityListener,PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{

	/**
	 * This is the key under which the screen registers with ReceiverFront in onCreate and
	 * unregisters in onDestroy, so both calls must use the same value.
	 */
	private final String tag = "PANIBUYING";
	private ListView listView;
	private View headerView;
	private LinearLayout timeLayout1,timeLayout2,timeLayout3,timeLayout4,networkLayout;
	private TextView timeText1,timeText2,timeText3,timeText4,nameText1,nameText2,nameText3,nameText4;
	private TextView statusText,statusText2;
	private TextView hourText,minuteText,secondText;
	/**
	 * Each of these underline markers belongs to one tab, and initNetworkLayout and onClick leave
	 * exactly one of them visible.
	 */
	View  indicatorView1 , indicatorView2, indicatorView3, indicatorView4;
	/**
	 * These hold signed seconds that showTimeSlot copies from slots 1 to 4, in the sign convention
	 * of the slot data.
	 */
	int countdown1 = 0 ;
	int countdown2 = 0 ;
	int countdown3 = 0 ;
	int countdown4 = 0 ;
	/**
	 * This is the last computed countdown, kept between ticks. When the selected slot's cached
	 * countdown is 0, updateCountdown shows this value again unchanged.
	 */
	int remaining = 0;
	
	/**
	 * Nothing in this class assigns it, and it is package-private. showTimeSlot and onClick check
	 * it before indexing, while updateCountdown catches the failure instead.
	 */
	PaniBuyingDataEntity promData;
	
	PullToRefreshView refreshView;
	/**
	 * This is the 1-based index of the selected slot. It starts at 0, which matches no case in
	 * updateCountdown, so the clock shows 00:00:00 until showTimeSlot sets it.
	 */
	private int selectedTab;
	
	/**
	 * The id is passed as a string extra. Concatenating with an empty string turns a null aid into
	 * the text "null".
	 */
	public static void launch(Activity activity,String aid){
		Intent intent=new Intent(activity,PanibuyingActivity.class);
		intent.putExtra("aid", aid+"");
		activity.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.panibuying_activity);
		App.logEvent(this,"1010");
		ReceiverFront.register(tag, this);
		initViews();
		initNetworkLayout();
		// Only the first tick is scheduled here, one second after creation, and this class never
		// posts it again.
		handler.postDelayed(countdownRunnable, 1000);
		//百度统计分析
		StatService.onEvent(PanibuyingActivity.this, "1006", "pass", 1);
		StatService.onEvent(PanibuyingActivity.this, "1006", "eventLabel", 1);
		
	}
	
	private void initViews(){
		findViewById(R.id.tvHeaderLeft_xs).setOnClickListener(this);
		networkLayout = (LinearLayout) findViewById(R.id.networkLayout);
		((Button) findViewById(R.id.setBt)).setOnClickListener(new PanibuyingNetworkClickListener(this));
		// The offline banner starts visible when no network is available. onResume and
		// onConnectivityChanged keep it in step afterwards.
		if (!ApiClient.getInstance().isNetworkAvailable()) {
			networkLayout.setVisibility(View.VISIBLE);
		} else {
			networkLayout.setVisibility(View.GONE);
		}
		listView = (ListView) findViewById(R.id.shoplist);
		// Tabs, status labels and clock digits live in this inflated header, not in the activity
		// layout, so they are looked up on headerView.
		headerView = LayoutInflater.from(this).inflate(R.layout.panibuying_head, null);
		timeLayout1 = (LinearLayout) headerView.findViewById(R.id.timeLL1);
		timeLayout2 = (LinearLayout) headerView.findViewById(R.id.timeLL2);
		timeLayout3 = (LinearLayout) headerView.findViewById(R.id.timeLL3);
		timeLayout4 = (LinearLayout) headerView.findViewById(R.id.timeLL4);
		indicatorView1 = headerView.findViewById(R.id.indicatorView1);
		indicatorView2 = headerView.findViewById(R.id.indicatorView2);
		indicatorView3 = headerView.findViewById(R.id.indicatorView3);
		indicatorView4 = headerView.findViewById(R.id.indicatorView4);
		timeLayout1.setOnClickListener(this);
		timeLayout2.setOnClickListener(this);
		timeLayout3.setOnClickListener(this);
		timeLayout4.setOnClickListener(this);
		timeText1 = (TextView) headerView.findViewById(R.id.timeTv1);
		timeText2 = (TextView) headerView.findViewById(R.id.timeTv2);
		timeText3 = (TextView) headerView.findViewById(R.id.timeTv3);
		timeText4 = (TextView) headerView.findViewById(R.id.timeTv4);
		nameText1 = (TextView) headerView.findViewById(R.id.nameTv1);
		nameText2 = (TextView) headerView.findViewById(R.id.nameTv2);
		nameText3 = (TextView) headerView.findViewById(R.id.nameTv3);
		nameText4 = (TextView) headerView.findViewById(R.id.nameTv4);
		statusText = (TextView) headerView.findViewById(R.id.startStatusTv);
		statusText2 = (TextView) headerView.findViewById(R.id.startStatusTv2);
		hourText = (TextView) headerView.findViewById(R.id.hourTv);
		minuteText = (TextView) headerView.findViewById(R.id.mouthTv);
		secondText = (TextView) headerView.findViewById(R.id.secondTv);
		try {
			// The header is added before setAdapter below, because older Android list views reject
			// addHeaderView once an adapter is set.
			listView.addHeaderView(headerView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		listView.setOnItemClickListener(new PanibuyingItemClickListener(this));
		refreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshs);
		refreshView.setOnHeaderRefreshListener((PullToRefreshView.OnHeaderRefreshListener)this);
		refreshView.setOnFooterRefreshListener((PullToRefreshView.OnFooterRefreshListener)this);
		// The adapter must exist before showTimeSlot runs, since the selected slot is handed to it
		// through setData.
		adapter = new PanibuyingAdapter(this , listView);
		listView.setAdapter(adapter);
		refreshView.startHeaderRefresh();
	}
	
	public void initNetworkLayout() {
		// This moves the underline back to the first tab, and the new data then arrives through
		// PanibuyingDataCallBack.
		indicatorView1.setVisibility(View.VISIBLE);
		indicatorView2.setVisibility(View.INVISIBLE);
		indicatorView3.setVisibility(View.INVISIBLE);
		indicatorView4.setVisibility(View.INVISIBLE);
		ApiClient.getInstance().getPromotionItemList(new PanibuyingDataCallBack(this));
	}
	
	/**
	 * Fills the four tabs from promData and loads slot number type (1 to 4) into the list. With no
	 * data, every tab is blanked to an empty name and 00:00. With a null or empty slot array,
	 * nothing changes except selectedTab. Otherwise slots are filled in order and each tab past
	 * the last slot is blanked; the selected tab is drawn dark and the others grey.
	 */
	public void showTimeSlot(int type){
		selectedTab = type;
		if(promData == null){
			timeText4.setText("00:00");
			nameText4.setText("");
			nameText3.setText("");
			timeText3.setText("00:00");
			nameText2.setText("");
			timeText2.setText("00:00");
			nameText1.setText("");
			timeText1.setText("00:00");
		}else if(promData.getMsg()==null||promData.getMsg().length < 1){

		}else{
			// Mes goes into the name label and Name into the time label, and the slot's signed
			// seconds are cached for updateCountdown.
			nameText1.setText(promData.getMsg()[0].getMes());
			timeText1.setText(promData.getMsg()[0].getName());
			countdown1 = promData.getMsg()[0].getTimeSecond();
			if(type == 1){ 
				// A negative count means the slot is running, so the labels read as time until the
				// session ends. Zero or a positive count shows the pre-start labels.
				if(promData.getMsg()[0].getTimeSecond()<0){
					statusText .setText("距离本场结束"); 
					statusText2.setText("抢购中");
				}else{
					statusText .setText("距离本场开始"); 
					statusText2.setText("抢购预告");
				}
				nameText1.setTextColor(Color.parseColor("#51545a"));
				timeText1.setTextColor(Color.parseColor("#51545a"));
				// This computes the mode passed to the adapter: negative seconds give 1, exactly 0
				// gives 2 and positive seconds give 0. For example, -300 gives 1, 0 gives 2 and
				// 120 gives 0.
				adapter.setData(promData.getMsg()[0].getItemList() , promData.getMsg()[0].getTimeSecond()<1?(promData.getMsg()[0].getTimeSecond()==0?2:1):0 , promData.getMsg()[0]);
			}else{
				nameText1.setTextColor(Color.parseColor("#999999"));
				timeText1.setTextColor(Color.parseColor("#999999"));
			}
			// With a single slot, the remaining three tabs are blanked here. The deeper branches
			// blank only the tabs past the last slot.
			if(promData.getMsg().length < 2){
				nameText4.setText("");
				timeText4.setText("00:00");
				nameText3.setText("");
				timeText3.setText("00:00");
				nameText2.setText("");
				timeText2.setText("00:00");
			}else{
				nameText2.setText(promData.getMsg()[1].getMes());
				timeText2.setText(promData.getMsg()[1].getName());
				countdown2 = promData.getMsg()[1].getTimeSecond();
				if(type == 2){ 
					if(promData.getMsg()[1].getTimeSecond()<0){
						statusText .setText("距离本场结束"); 
						statusText2.setText("抢购中");
					}else{
						statusText .setText("距离本场开始"); 
						statusText2.setText("抢购预告");
					}
					nameText2.setTextColor(Color.parseColor("#51545a"));
					timeText2.setTextColor(Color.parseColor("#51545a"));
					adapter.setData(promData.getMsg()[1].getItemList() , promData.getMsg()[1].getTimeSecond()<1?(promData.getMsg()[1].getTimeSecond()==0?2:1):0 , promData.getMsg()[1]);
				}else{
					nameText2.setTextColor(Color.parseColor("#999999"));
					timeText2.setTextColor(Color.parseColor("#999999"));
				}
				if(promData.getMsg().length < 3){
					nameText4.setText("");
					timeText4.setText("00:00");
					nameText3.setText("");
					timeText3.setText("00:00");
				}else{
					nameText3.setText(promData.getMsg()[2].getMes());
					timeText3.setText(promData.getMsg()[2].getName());
					countdown3 = promData.getMsg()[2].getTimeSecond();
					if(type == 3){ 
						if(promData.getMsg()[2].getTimeSecond()<0){
							statusText .setText("距离本场结束"); 
							statusText2.setText("抢购中");
						}else{
							statusText .setText("距离本场开始"); 
							statusText2.setText("抢购预告");
						}
						nameText3.setTextColor(Color.parseColor("#51545a"));
						timeText3.setTextColor(Color.parseColor("#51545a"));
						adapter.setData(promData.getMsg()[2].getItemList() , promData.getMsg()[2].getTimeSecond()<1?(promData.getMsg()[2].getTimeSecond()==0?2:1):0 , promData.getMsg()[2]);
					}else{
						nameText3.setTextColor(Color.parseColor("#999999"));
						timeText3.setTextColor(Color.parseColor("#999999"));
					}
					if(promData.getMsg().length <4){
						nameText4.setText("");
						timeText4.setText("00:00");
					}else{
						nameText4.setText(promData.getMsg()[3].getMes());
						timeText4.setText(promData.getMsg()[3].getName());
						countdown4 = promData.getMsg()[3].getTimeSecond();
						if(type == 4){
							if(promData.getMsg()[3].getTimeSecond()<0){
								statusText .setText("距离本场结束"); 
								statusText2.setText("抢购中");
							}else{
								statusText .setText("距离本场开始"); 
								statusText2.setText("抢购预告");
							}
							nameText4.setTextColor(Color.parseColor("#51545a"));
							timeText4.setTextColor(Color.parseColor("#51545a"));
							adapter.setData(promData.getMsg()[3].getItemList() , promData.getMsg()[3].getTimeSecond()<1?(promData.getMsg()[3].getTimeSecond()==0?2:1):0 , promData.getMsg()[3]);
						}else{
							nameText4.setTextColor(Color.parseColor("#999999"));
							timeText4.setTextColor(Color.parseColor("#999999"));
						}
						// This line is only reached when a fourth slot exists, and onClick
						// notifies the adapter itself after each tab switch.
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
	
	/**
	 * The handler is created with the activity on the main thread, so runnables posted to it run
	 * on the UI thread and may update views.
	 */
	Handler handler = new Handler();
	PanibuyingAdapter adapter;
	
	int hours;
	int minutes;
	int seconds;
	
	/**
	 * This counts seconds ticked since the last data load. This class only resets it, in
	 * onHeaderRefresh, and subtracts it from each slot's countdown alike.
	 */
	int elapsedSeconds = 0;
	Runnable countdownRunnable = new CountdownTickRunnable(this);
	
	/**
	 * Recomputes the selected slot's remaining seconds and shows them on the three clock labels.
	 */
	public void updateCountdown(){
			switch (selectedTab) {
			case 1:
				if(countdown1 != 0){
					// Both signs count down the same way. A slot 300 seconds from starting and one
					// 300 seconds from ending each show 00:05:00 with nothing elapsed, and
					// 00:04:50 after 10 seconds.
					remaining = Math.abs(countdown1) - elapsedSeconds;
				}
				try {
					// Setting the slot to 0 makes the next showTimeSlot pick adapter mode 2 and
					// the pre-start labels. The catch swallows a null promData or a slot index
					// past the end of the array.
					if(remaining == 0){
						promData.getMsg()[0].setTimeSecond(0);
					}
				} catch (Exception e) {
				}
				break;
			case 2:
				if(countdown2 != 0){
					remaining = Math.abs(countdown2) - elapsedSeconds;
				}
				try {
					if(remaining == 0){
						promData.getMsg()[1].setTimeSecond(0);
					}
				} catch (Exception e) {
				}
				break;
			case 3:
				if(countdown3 != 0){
					remaining = Math.abs(countdown3) - elapsedSeconds;
				}
				try {
					if(remaining == 0){
						promData.getMsg()[2].setTimeSecond(0);
					}
				} catch (Exception e) {
				}
				break;
			case 4:
				if(countdown4 != 0){
					remaining = Math.abs(countdown4) - elapsedSeconds;
				}
				try {
					if(remaining == 0){
						promData.getMsg()[3].setTimeSecond(0);
					}
				} catch (Exception e) {
				}
				break;
			}
			
			// Once elapsedSeconds passes the countdown, remaining goes negative and the last shown
			// digits stay in place.
			if(remaining >= 0){
				hours = remaining / (60 * 60);
				// For example, 3725 seconds gives 1 hour, 125 / 60 = 2 minutes and 3725 % 60 = 5
				// seconds, shown as 01:02:05. Hours above 99 print with three digits.
				minutes = (remaining %(60*60)) /60;
				seconds = remaining % 60;
				hourText.setText(hours<10?("0"+hours):(""+hours));
				minuteText.setText(minutes<10?("0"+minutes):(""+minutes));
				secondText.setText(seconds<10?("0"+seconds):(""+seconds));
			}
	}
	
	int refreshCount = 0;
	
	@Override
	public void onResume() {
		super.onResume();
		// Connectivity is checked again on every return to the foreground, with the same rule as
		// initViews.
		if (!ApiClient.getInstance().isNetworkAvailable()) {
			networkLayout.setVisibility(View.VISIBLE);
		} else {
			networkLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onConnectivityChanged(boolean connected) {
		if (connected) {
			networkLayout.setVisibility(View.GONE);
		} else {
			networkLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tvHeaderLeft_xs:
			finish();
			break;
		case R.id.timeLL1:
			// Each tab opens only if its slot exists.
			if(promData != null && promData.getMsg() != null && promData.getMsg().length>0){
				showTimeSlot(1);
				indicatorView1.setVisibility(View.VISIBLE);
				indicatorView2.setVisibility(View.INVISIBLE);
				indicatorView3.setVisibility(View.INVISIBLE);
				indicatorView4.setVisibility(View.INVISIBLE);
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.timeLL2:
			// Tab n needs at least n slots. A tap on a tab without data does nothing, so the
			// current selection and list stay as they were.
			if(promData != null && promData.getMsg() != null && promData.getMsg().length>1){
				showTimeSlot(2);
				indicatorView2.setVisibility(View.VISIBLE);
				indicatorView1.setVisibility(View.INVISIBLE);
				indicatorView3.setVisibility(View.INVISIBLE);
				indicatorView4.setVisibility(View.INVISIBLE);
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.timeLL3:
			if(promData != null && promData.getMsg() != null && promData.getMsg().length>2){
				showTimeSlot(3);
				indicatorView3.setVisibility(View.VISIBLE);
				indicatorView2.setVisibility(View.INVISIBLE);
				indicatorView1.setVisibility(View.INVISIBLE);
				indicatorView4.setVisibility(View.INVISIBLE);
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.timeLL4:
			if(promData != null && promData.getMsg() != null && promData.getMsg().length>3){
				showTimeSlot(4);
				indicatorView4.setVisibility(View.VISIBLE);
				indicatorView2.setVisibility(View.INVISIBLE);
				indicatorView3.setVisibility(View.INVISIBLE);
				indicatorView1.setVisibility(View.INVISIBLE);
				adapter.notifyDataSetChanged();
			}
			break;
		}
		
	}

	@Override
	protected void onDestroy() {
		// This undoes the registration made in onCreate, under the same tag.
		ReceiverFront.unregister(tag);
		super.onDestroy();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A full reload of the slot list; the fresh countdowns count from now.
		elapsedSeconds = 0;
		// Besides requesting the data again, this also moves the underline back to the first tab.
		initNetworkLayout();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// No further page is fetched here. The footer only waits 500 ms on the app's main handler
		// before LoadCompleteRunnable runs.
		App.mainHandler.postDelayed(new LoadCompleteRunnable(this), 500L);
	}
}
