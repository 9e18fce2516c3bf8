/*
 * A custom LinearLayout that inflates wx_share_layout with buttons to share a topic page to a
 * WeChat chat or timeline, to collect the topic, and a category link. The host calls setTopicId or
 * setVideoTopicId, then the title, description and image setters, before the user clicks.
 * setImageUrl caches the thumbnail in the background so onClick can read it. After a share is
 * sent, ShareResultReceiver listens for ShareConstants.ACTION and calls recordShare on success.
 * Collection state lives in SettingsPrefs under shareTopic plus the id, holding the id itself when
 * collected; toggleCollect reads it and the collect callbacks rewrite it.
 */
package com.rentenia.xingzhizhul.topic.share;

import app.util.AppUtils;
import app.util.SettingsPrefs;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhu.wxapi.WXEntryActivity;
import com.rentenia.xingzhizhul.AppKeys;
import com.rentenia.xingzhizhul.mine.FileCleaner;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.register.LoginActivity;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * 帖子详情分享到微信
 */
@SuppressLint("NewApi")
public class WxShareLayout extends LinearLayout implements View.OnClickListener {
	
	/** 缩略图的大小 */
	private static final int THUMB_SIZE = 80; 
	
	private IWXAPI wxApi;
	
	private TextView wxView;
	private TextView pyqView;
	TextView scView;
	TextView categoryView;
	private View categoryDivider;
	
	
	/**
	 * This is 0 until a topic setter runs, and toggleCollect and recordShare send whatever value
	 * it holds.
	 */
	int topicId;//帖子id
	String title = "晚上寂寞女士进来看看";
	String description = "晚上寂寞的都过来玩啊";
	/**
	 * Stays null until setImageUrl runs; while it is null, shares go out without a thumbnail.
	 */
	String imageUrl = null;
	String webpageUrl = "http://wx.wap.forum.example/TopicDetail.aspx?TopicId=";
	String videoUrl = "http://wx.wap.forum.example/VideoInfo.aspx?TopicId=";
	private BroadcastReceiver shareReceiver = new ShareResultReceiver(this); 
	
	public WxShareLayout(Context context) {
		super(context);
		
		initViews();
	}
	
	public WxShareLayout(Context context,AttributeSet attrs) {
		super(context, attrs);
		
		initViews();
	}
	
	public WxShareLayout(Context context,AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		
		initViews();
	}
	
	public void setTopicId(int topicId){
		this.topicId = topicId;
		// Appends the id to the base page URL; for id 42 the link ends in TopicId=42.
		webpageUrl += String.valueOf(topicId);
		
		// Shows the collected label only when the stored flag equals the id, as CollectCallback
		// writes it; otherwise the label is left as it is.
		if (SettingsPrefs.getString2("shareTopic" + topicId).equals(topicId + "")) {
			//设为已收藏
			scView.setText("帖子已收藏");
		}
	}
	public void setVideoTopicId(int topicId){
		this.topicId = topicId;
		// Builds the link from the video base instead of appending, so id 7 gives a link ending in
		// TopicId=7.
		webpageUrl = videoUrl + String.valueOf(topicId);
		
		if (SettingsPrefs.getString2("shareTopic" + topicId).equals(topicId + "")) {
			//设为已收藏
			scView.setText("帖子已收藏");
		}
	}
	
	public void showCategory(int categoryId, String categoryTitle){
		categoryView.setVisibility(VISIBLE);
		categoryDivider.setVisibility(VISIBLE);
		
		categoryView.setText("点击进入 「 " + categoryTitle + " 」 栏目");
		categoryView.setTextColor(Color.parseColor("#ED5085"));
		
		categoryView.setOnClickListener(new CategoryClickListener(this, categoryId, categoryTitle));
	}
	
	public void setTitle(String title){
		try {
			
			// Keeps at most 10 characters, so a 14-character title becomes its first 10. A null
			// title throws inside the try and leaves the previous title.
			this.title = title.length() > 10 ? title.substring(0, 10) : title;
		} catch (Exception e) {
		}
	}
	
	public void setDescription(String description){
		try {
			// Only a call made while the default text is still in place takes effect; later calls
			// are ignored. Text is cut to 20 characters.
			if (TextUtils.equals("晚上寂寞的都过来玩啊", this.description)) {
				this.description = description.length() > 20 ? description.substring(0, 20) : description;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setImageUrl(String imageUrl){
		if (this.imageUrl == null) {
			this.imageUrl = imageUrl;
			
			try {
				String path = FileCleaner.cacheDir + "/" + AppUtils.md5(this.imageUrl) + ".pn";
				File imgFile = new File(path);
				// An existing cache file, from this or an earlier run, is reused without
				// downloading. Otherwise an empty file is created at once and filled by the
				// background thread.
				if (!imgFile.exists()) {
					imgFile.createNewFile();
					DownloadPhoto.download(this.imageUrl, imgFile);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	private void initViews(){
		View view = LayoutInflater.from(getContext()).inflate(R.layout.wx_share_layout, this, false);
		
		wxView = (TextView) view.findViewById(R.id.wxTv);
		pyqView = (TextView) view.findViewById(R.id.pyqTv);
		scView = (TextView) view.findViewById(R.id.scTv);
		
		wxView.setOnClickListener(this);
		pyqView.setOnClickListener(this);
		scView.setOnClickListener(this);
		addView(view);
		
		categoryDivider = view.findViewById(R.id.CatIdDiviter);
		categoryView = (TextView) view.findViewById(R.id.CatIdTv);
		
		wxApi = WXAPIFactory.createWXAPI(getContext(), AppKeys.wxAppId, true);
		wxApi.registerApp(AppKeys.wxAppId);
	}

	@Override
	public void onClick(View v) {
		WXWebpageObject webpage;
		WXMediaMessage msg;
		
		switch (v.getId()) {
		case R.id.wxTv:
			try {
				WXEntryActivity.isShareMode = true;
				
				webpage = new WXWebpageObject();
				webpage.webpageUrl = webpageUrl;
				msg = new WXMediaMessage(webpage);
				msg.description = description;
				msg.title=title;
				
				try {
					//添加图片
					if(imageUrl!=null){
						Bitmap thumb = BitmapFactory.decodeFile(FileCleaner.cacheDir + "/"+ AppUtils.md5(imageUrl) + ".pn");
						Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
						thumb.recycle();
						msg.thumbData = AppUtils.bitmapToPngBytes(thumbBmp,true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The current time in milliseconds gives each request its own transaction id. No
				// scene is set, so the message goes to a chat.
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;
				wxApi.sendReq(req);
				
				// The receiver is registered only after the request is handed to the SDK, so
				// ShareConstants.ACTION broadcasts are heard only once a share has started.
				registerShareReceiver();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			//朋友圈
		case R.id.pyqTv:
			WXEntryActivity.isShareMode = true;
			try {
				
				webpage = new WXWebpageObject();
				webpage.webpageUrl = webpageUrl;
				msg = new WXMediaMessage(webpage);
				msg.description = description;
				msg.title=title;
				
				try {
					//添加图片
					if(imageUrl!=null){
						Bitmap thumb = BitmapFactory.decodeFile(FileCleaner.cacheDir + "/" + AppUtils.md5(imageUrl) + ".pn");
						Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
						thumb.recycle();
						msg.thumbData = AppUtils.bitmapToPngBytes(thumbBmp,true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				wxApi.sendReq(req);
				registerShareReceiver();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		
		case R.id.scTv:
			toggleCollect();
			break;
		default:
			break;
		}
	}
	
	private void registerShareReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(ShareConstants.ACTION);
		
		getContext().registerReceiver(shareReceiver, filter);
	}
	
	public void recordShare(){
		ApiClient.getInstance().shareTopic(topicId, new ShareCallback(this));
	}
	
	/**
	 * 切换收藏状态
	 */
	public void toggleCollect() {
        if (!UserSession.getInstance().isLoggedIn()) {
        	LoginActivity.launch(getContext());
        }else {
            // A stored value equal to the id means the topic is collected, so this removes it. Any
            // other value, including one never written, adds it.
            if (SettingsPrefs.getString2("shareTopic"+topicId).equals(topicId+"")) {
                //取消收藏
            	WaitingDialog.show(getContext());
                ApiClient.getInstance().delFavByObj(1, topicId,new CancelCollectCallback(this));
            } else {
            	WaitingDialog.show(getContext());
                ApiClient.getInstance().addFav(1, topicId, new CollectCallback(this));
            }
        }
	}

}
