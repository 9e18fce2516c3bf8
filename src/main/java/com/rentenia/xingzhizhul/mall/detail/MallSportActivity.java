/*
 * Shows a product list for one activity id with a banner header. launch() puts the id and title
 * into the intent, and onCreate reads them, builds the list and adapter, and starts a header
 * refresh on the PullToRefreshView wired to HeaderRefreshListener and FooterRefreshListener.
 * handleResult takes response JSON, replaces the adapter's items, records paging totals and
 * lastPage, and passes the first banner entry to showActivityBanner for async image loading. The
 * static instance field decides in onKeyDown whether back only finishes or first opens
 * MainActivity. Helpers fetch bitmaps over HTTP and cache image sizes and activity JSON in
 * SettingsPrefs.
 */
package com.rentenia.xingzhizhul.mall.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.MainActivity;
import com.rentenia.xingzhizhul.mall.RecommEntity;
import com.rentenia.xingzhizhul.mall.RecommendAdapter;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.net.entity.ResultEntityFour;
import com.rentenia.xingzhizhul.weight.AsmTuiJianEntity;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;

public class MallSportActivity extends Activity implements View.OnClickListener  {

	public static MallSportActivity instance = null;
	int pageIndex= 1;
	int pageSize= 20;
	/**
	 * Stays 1 when the launching intent has no non-empty "aid" extra; otherwise onCreate replaces
	 * it with the parsed extra.
	 */
	int activityId= 1;
	
	
	PullToRefreshView refreshView;
	private TextView headerLeftView;
	private TextView titleView;
	ListView listView;
	//无网络时显示的提示布局
	LinearLayout networkLayout;
	
	int pageTotal;
	int rowTotal;
	RecommendAdapter adapter;
	List<RecommEntity> recommList = null;
	ImageView logoView;
	
	private List<MallActivityEntity>  activityList;	
	private List<AsmTuiJianEntity>  tuiJianList = new ArrayList<AsmTuiJianEntity>();	

	/*
	 * 页面标题
	 */
	private String title = "专题活动";
	
	private int itemCount;

	/**
	 * 是否是最后一页
	 */
	boolean lastPage;

	private boolean loading = false;


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus&&firstFocus){

			firstFocus=false;
		}
	}

	private boolean firstFocus=true;

	Handler handler=new ImageLoadHandler(this);
	/**
	 * raiderId must be the decimal text of an int, because onCreate parses "aid" with
	 * Integer.valueOf, which throws NumberFormatException otherwise; a null raiderId becomes the
	 * text "null" through the string concatenation.
	 */
	public static void launch(Activity context,String raiderId,String title)
	{
		Intent intent=new Intent(context,MallSportActivity.class);
		intent.putExtra("aid", ""+raiderId);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance=this;
		App.logEvent(instance,"1009");

		setContentView(R.layout.mallactivityshow);
		listView = (ListView) findViewById(R.id.hlist);
		headerLeftView = (TextView) findViewById(R.id.tvHeaderLeft);
		titleView=(TextView) findViewById(R.id.tvTitles);
		headerLeftView.setOnClickListener(this);
		
		if (!TextUtils.isEmpty(getIntent().getStringExtra("aid"))) {
			activityId=Integer.valueOf(getIntent().getStringExtra("aid"));
		}
		if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
			title=getIntent().getStringExtra("title");
		}
			titleView.setText(title);
		Log.d("ssdsdd--1", ""+activityId);
		
		//---------初始化网络提示布局
		Button setBt=(Button)findViewById(R.id.setBt);
		setBt.setOnClickListener(new SetNetworkClickListener(MallSportActivity.this));

		networkLayout=(LinearLayout)findViewById(R.id.networkLayout);
		if (!ApiClient.getInstance().isNetworkAvailable()) {
			networkLayout.setVisibility(View.VISIBLE);
		}else{
			networkLayout.setVisibility(View.GONE);
		}



		View headView=LayoutInflater.from(this).inflate(R.layout.mall_sport_head, null);
		logoView = (ImageView) headView.findViewById(R.id.logo);
		
		try {
			// Must run before setAdapter below, because ListView before API 19 throws if a header
			// is added after an adapter is set; any failure is printed and the screen goes on
			// without the header.
			listView.addHeaderView(headView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		logoView.setOnClickListener(new TagClickListener(this));
		// With one header view added, the positions this listener receives count the header as
		// position 0, so product rows start at 1.
		listView.setOnItemClickListener(new ProductItemClickListener2(this));
		adapter = new RecommendAdapter(this,listView);
		listView.setAdapter(adapter);
		initRefreshView();
		// Despite its name, this triggers refreshView.startHeaderRefresh(), which starts the first load; it
		// must follow initRefreshView or refreshView is still null.
		stopRefresh();
	}
	
	
	
	
	private void stopRefresh()
	{
		refreshView.startHeaderRefresh();
	}
	
	
	private void initRefreshView()
	{
		refreshView = (PullToRefreshView)findViewById(R.id.pullToRefresh_s);
	  //下拉刷新时候调用的方法
		refreshView.setOnHeaderRefreshListener(new HeaderRefreshListener(MallSportActivity.this));
		//上拉加载更多时候调用的方法
		refreshView.setOnFooterRefreshListener(new FooterRefreshListener(MallSportActivity.this));
		
	}
	
	/**
	 * 处理返回数据
	 * @param json
	 */
	final void handleResult(String json)
	{
		// Null or empty input changes nothing. Otherwise the adapter is cleared first, so each
		// response replaces the list rather than adding to it, and a parse failure after this
		// point leaves the list empty because the catch below is silent.
		if (!TextUtils.isEmpty(json)) {
			adapter.clearItems();
			try {
				Log.d("ssd-------------1", json);
				// Building this JSONObject throws JSONException for text that is not a JSON
				// object, which sends control to the catch before Gson runs.
				JSONObject jsonObject=new JSONObject(json);
				Gson gson=new Gson();
				ResultEntityFour result=gson.fromJson(json, ResultEntityFour.class);
				// A missing content or activity-info key leaves these null, so the size() calls
				// below throw into the catch.
				JsonArray content=result.getContent();
				JsonArray array=result.getActivityInfo();
				if(content.size()==0){
				}
				pageTotal = result.getPageTotal();
				rowTotal = result.getRowTotal();
				Log.d("mall_t", pageTotal+"--------"+rowTotal);
				recommList= gson.fromJson(content, new ActivityRecommListToken(this).getType());
				adapter.addAllItems(recommList);
				adapter.notifyDataSetChanged();
				// Sets lastPage to true but never back to false: currentPage 3 with pageTotal 3
				// sets it, while currentPage 2 keeps its earlier value.
				if(result.getCurrentPage()>=result.getPageTotal())
					lastPage=true;
				
				if(adapter.getItems().size()==0){
				}
				// An empty activity list hides the banner; a non-empty one replaces activityList
				// and shows its first entry.
				if(array.size()==0 ){
					logoView.setVisibility(View.GONE);
				}else{
					activityList=gson.fromJson(array, new ActivityListToken(this).getType());
					showActivityBanner();
				}
				
			} catch (Exception e) {
			}
			
		}
	}
	
	/**
	 * 处理返回数据
	 * @param json
	 */
	private void parseActivityEntity( String json)
	{
		try {
			Gson gson=new Gson();
			Log.d("2-----3", json);
			MallActivityEntity activityEntity = gson.fromJson(json, MallActivityEntity.class);
			
		} catch (Exception e) {
			DebugLog.logError(e.toString());
		}
	}	
	
	
	
	
	private void showActivityBanner()
	{
		try {
			// Only index 0 does anything; later entries are walked but ignored, so the banner
			// always shows the first activity.
			if(activityList !=null&&activityList.size() >0){
				int lentgh = activityList.size();
				for(int i= 0;i<lentgh;i++){
					if(i==0){
						Log.d("u---------1", activityList.get(i).getUrl()+"-------"+activityList.get(i).getImgUrl());
						loadImageAsync(logoView, activityList.get(i).getImgUrl());
						Log.d("u---------1", activityList.get(i).getUrl());
						// The tag stores the link URL on the view, and an empty URL stores the
						// "shl-no-pic" marker instead, so this branch never leaves the tag null.
						if(!TextUtils.isEmpty(activityList.get(i).getUrl())){
							logoView.setTag(activityList.get(i).getUrl());
						}else{
							logoView.setTag("shl-no-pic");
						}
						
					}
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvHeaderLeft:
			finish();
			break;
		default:
			break;
		}
	}


	@Override
	public void onResume() {

		super.onResume();
		if (!ApiClient.getInstance().isNetworkAvailable()) {
			networkLayout.setVisibility(View.VISIBLE);
		}else{
			networkLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	private void loadImageAsync(ImageView imageView,String url)
    {
        // Starts a BitmapLoadThread with this activity and the URL and returns at once, without
        // waiting for the image.
        BitmapLoadThread thread= new BitmapLoadThread(MallSportActivity.this,url);
        thread.start();
    }

	
	private void sizeImageView(ImageView imageView,String url ) {
		try {
			// A cached "width,height" string for the URL skips the download. Otherwise the image
			// is fetched, scaled to the screen width keeping its aspect ratio, and cached: a
			// 400x300 image on a 1080-pixel screen gives height 300*1080/400 = 810, stored as
			// "1080,810". Integer division truncates, and a zero width throws ArithmeticException
			// into the catch.
			if (TextUtils.isEmpty(SettingsPrefs.getString2(url))) {
				// downloadBitmap blocks on the network, so this path needs a background thread;
				// Android rejects network calls on the main thread.
				Bitmap bm = downloadBitmap(url);
				if (bm != null) {
					int width = bm.getWidth();
					int height = bm.getHeight();
					int realWidth = SettingsPrefs.getScreenWidth();
					int realHeight = height * realWidth / width;
					SettingsPrefs.putString(url, realWidth + "," + realHeight);
					imageView.getLayoutParams().width = realWidth;
					imageView.getLayoutParams().height = realHeight;
					Log.d("sdsdsd-1", realWidth+"---"+realHeight);
				}
			} else {
				// Expects the "w,h" form written above; a malformed entry throws
				// NumberFormatException or ArrayIndexOutOfBoundsException into the catch.
				String[] sizes = SettingsPrefs.getString2(url).split(",");
				imageView.getLayoutParams().width = Integer
						.valueOf(sizes[0]);
				imageView.getLayoutParams().height = Integer
						.valueOf(sizes[1]);
				Log.d("sdsdsd-2", Integer.valueOf(sizes[0])+"---"+Integer
						.valueOf(sizes[1]));
			}
		} catch (Exception e) {
			Log.d("sdsdsd-e", e.getMessage());
		}

	}
	
	 private Bitmap downloadBitmap(String url) {
	        Bitmap bitmap = null;
	        final HttpClient client = new DefaultHttpClient();
	        final HttpGet getRequest = new HttpGet(url);

	        try {
	            HttpResponse response = client.execute(getRequest);
	            final int statusCode = response.getStatusLine().getStatusCode();
	            // Only a 200 response is decoded; any other status, a protocol or I/O error, or
	            // content BitmapFactory cannot decode returns null.
	            if (statusCode == 200) {
	                InputStream inputStream = response.getEntity().getContent();
	                bitmap = BitmapFactory.decodeStream(inputStream);
	                Log.d("net-pic", "122112");
	                inputStream.close();
	            }
	        } catch (ClientProtocolException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        return bitmap;
	    }
	 
	 public Bitmap fetchBitmap(String urlString) {  
	        InputStream in = null;  
	        Bitmap bitmap = null;  
	  
	        try  
	        {  
	            URL url = new URL(urlString);  
	            HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
	            //设置超时  
	            conn.setConnectTimeout(5*1000);  
	            conn.setDoInput(true);  
	            conn.connect();  
	            in = conn.getInputStream();  
	            Log.i("TAG", "*********inputstream**" +  in);  
	            bitmap = BitmapFactory.decodeStream(in);  
	            Log.i("TAG", "*********bitmap****" +  bitmap);  
	            in.close();  
	            //断开连接  
	            conn.disconnect();  
	        } catch (Exception e) {  
	                e.printStackTrace();  
	        }  
	        return bitmap;  
	}  
	 
	 public Bitmap fetchBitmapStream(String urlString) {  
	        Bitmap bitmap = null;  
	        try  
	        {  
	        //通过URL加载图片  
	        URL url = new URL(urlString);  
	        bitmap = BitmapFactory.decodeStream(url.openStream());  
	        }
	        catch (Exception e) {  
	                e.printStackTrace();  
	        }  
	        return bitmap;  
	}  

	
	void saveActivityList(String json,int url)
	{
		// The int is appended to the key, so each value has its own entry: 3 gives
		// "MallTagEntity.mall_activity_list3".
		SettingsPrefs.putString("MallTagEntity.mall_activity_list"+url, json);
	}
	
	
	private String loadActivityList(int url)
	{
		return SettingsPrefs.getString2("MallTagEntity.mall_activity_list"+url);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance=null;

	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
	    if(keyCode==KeyEvent.KEYCODE_BACK && msg.getAction()==KeyEvent.ACTION_DOWN)
	    {
	    	// instance is null here when a MallSportActivity created after this one has already
	    	// been destroyed; back then starts MainActivity in a new task before finishing.
	    	if(instance!=null)
	    		finish();
	    	else
	    	{
	    		Intent intent=new Intent(this,MainActivity.class);
	    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
	    	}
	        // Returning true consumes the key, so the default back handling does not run as well.
	        return true;
	    }
	    else
	        return super.onKeyDown(keyCode, msg);
	}

	
	class LogoHolder {
		public ImageView imageView;
	}
	

}
