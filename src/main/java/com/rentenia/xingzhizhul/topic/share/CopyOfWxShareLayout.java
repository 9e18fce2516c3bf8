/*
 * A custom LinearLayout that inflates wx_share_layout and shares a topic as a web page to WeChat,
 * either to a chat or to the timeline. Construction registers the app with the WeChat SDK and
 * starts a background download of imageUrl into the cache directory, named by its md5 plus .pn. A
 * later click decodes that file into the message thumbnail. The host sets the topic id, title and
 * description before the user clicks, because onClick reads those fields as they are at that
 * moment.
 */
package com.rentenia.xingzhizhul.topic.share;

import app.util.AppUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.AppKeys;
import com.rentenia.xingzhizhul.mine.FileCleaner;
import com.rentenia.xingzhizhul.weight.ToastUtils;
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
public class CopyOfWxShareLayout extends LinearLayout implements View.OnClickListener {
	
	/** 微信应用的appID */
	private final String appId = AppKeys.wxAppId;
	//缩略图的大小
	private static final int THUMB_SIZE = 150; 
	
	private IWXAPI wxApi;
	
	private TextView wxView;
	private TextView pyqView;
	private TextView scView;
	
	private int topicId;//帖子id
	String title = "晚上寂寞女士进来看看";
	String description = "晚上寂寞的都过来玩啊";
	String imageUrl = "http://c.hiphotos.baidu.com/zhidao/pic/item/94cad1c8a786c917cd2f6fd1c83d70cf3bc7572d.jpg";
	String webpageUrl = "http://wap.app.forum.example/WapMall/TopicDetail.aspx?TopicId=";
	
	public CopyOfWxShareLayout(Context context) {
		super(context);
		
		initViews();
	}
	
	public CopyOfWxShareLayout(Context context,AttributeSet attrs) {
		super(context, attrs);
		
		initViews();
	}
	
	public CopyOfWxShareLayout(Context context,AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		
		initViews();
	}
	
	public void setTopicId(int topicId){
		this.topicId = topicId;
		// Appends the id to the base page URL; for id 42 the shared link ends in TopicId=42.
		webpageUrl += String.valueOf(topicId);
	}
	
	public void setTitle(String title){
		this.title = title;
	}
	
	public void setDescription(String description){
		
		// Only the first call takes effect, because afterwards description no longer equals the
		// default it is compared with. Text over 25 characters is cut, so 30 characters become the
		// first 25.
		if (TextUtils.equals("晚上寂寞的都过来玩啊", this.description)) {
			this.description = description.length() > 25 ? description.substring(0, 25) : description;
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
		
		wxApi = WXAPIFactory.createWXAPI(getContext(), appId, true);
		wxApi.registerApp(appId);
		// The download runs on a new thread and this returns at once, so a click soon after
		// construction can find the file missing or only partly written.
		DownloadPhoto.download(imageUrl, new File(FileCleaner.cacheDir + "/" + AppUtils.md5(imageUrl) + ".pn"));
	}

	@Override
	public void onClick(View v) {
		WXWebpageObject webpage;
		WXMediaMessage msg;
		
		switch (v.getId()) {
		case R.id.wxTv:
			try {
				
				webpage = new WXWebpageObject();
				webpage.webpageUrl = webpageUrl;
				msg = new WXMediaMessage(webpage);
				msg.description = description;
				msg.title=title;
				
				try {
					//添加图片
					Bitmap thumb = BitmapFactory.decodeFile(FileCleaner.cacheDir + "/" + AppUtils.md5(imageUrl) + ".pn");
					// Scales to 150 by 150 whatever the source shape. If the file was missing,
					// decodeFile returns null, this line throws, and the inner catch lets the
					// message go out without a thumbnail.
					Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
					thumb.recycle();
					msg.thumbData = AppUtils.bitmapToPngBytes(thumbBmp,true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;
				// No scene is set here, so the SDK's default target, a chat, is used.
				wxApi.sendReq(req);
			
			} catch (Exception e) {
				ToastUtils.showAppToast("分享异常");
				e.printStackTrace();
			}
			break;
			//朋友圈
		case R.id.pyqTv:
			try {

				webpage = new WXWebpageObject();
				webpage.webpageUrl = webpageUrl;
				msg = new WXMediaMessage(webpage);
				msg.description = description;
				msg.title=title;
				
				try {
					//添加图片
					Bitmap thumb = BitmapFactory.decodeFile(FileCleaner.cacheDir + "/" + AppUtils.md5(imageUrl) + ".pn");
					Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
					thumb.recycle();
					msg.thumbData = AppUtils.bitmapToPngBytes(thumbBmp,true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;
				// Setting the timeline scene is the only difference from the chat branch; a
				// failure here is only printed, with no toast.
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				wxApi.sendReq(req);

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

}
