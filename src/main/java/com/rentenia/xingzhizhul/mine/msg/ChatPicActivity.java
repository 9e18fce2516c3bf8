/*
 * Full-screen viewer for one chat picture. start() passes the picture URL and a message id and
 * launches for a result. onCreate adds a PhotoView and loads the URL with a placeholder drawable.
 * The back icon and the back key both return the same URL and id with result code 1001 and finish.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.image.ImageDisplay;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.ImgViewPager;
import com.mechat.photoview.PhotoView;

public class ChatPicActivity extends Activity implements
		android.view.View.OnClickListener {

	public static void start(Activity paramActivity, String paramString,
			int paramInt) {
		Intent localIntent = new Intent(paramActivity, ChatPicActivity.class);
		localIntent.putExtra("pic", paramString);
		localIntent.putExtra("Msgid", paramInt);
		// The request code literal equals REQUEST_CODE, so callers match results against that
		// constant.
		paramActivity.startActivityForResult(localIntent, 1001);
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.chat_pic_activity);
		// A missing id defaults to 0.
		this.msgId = getIntent().getIntExtra("Msgid", 0);
		this.picUrl = getIntent().getStringExtra("pic");
		LinearLayout localLinearLayout = (LinearLayout) findViewById(R.id.LL);
		// The PhotoView is created in code and added to the LL container instead of being declared
		// in the layout.
		this.photoView = new PhotoView(this);
		localLinearLayout.addView(this.photoView);
		// topic_defailt is used as the placeholder image while the URL loads.
		this.picLoader = ImageDisplay
				.optionsForResource(R.drawable.topic_defailt);
		ImageDisplay.displayImageWithOptions(this.photoView, this.picUrl,
				this.picLoader);
		findViewById(R.id.backIv).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View paramView) {
		// Only backIv is registered with this listener, so it is the only case.
		switch (paramView.getId()) {
		case R.id.backIv:
			Intent localIntent = new Intent();
			localIntent.putExtra("pic", this.picUrl);
			localIntent.putExtra("Msgid", this.msgId);
			// The result code is 1001 rather than RESULT_OK, so the caller must compare against
			// that value.
			setResult(1001, localIntent);
			finish();
		}
	}

	int msgId = 0;
	public static final int REQUEST_CODE = 1001;
	String picUrl;
	private ImgViewPager imgPager;
	private ImageView backButton = null;
	DisplayImageOptions picLoader = null;
	PhotoView photoView = null;

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// Handled on ACTION_DOWN and returns true to consume the key, with the result already set
		// and finish called.
		if ((paramInt == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
			Intent localIntent = new Intent();
			localIntent.putExtra("pic", this.picUrl);
			localIntent.putExtra("Msgid", this.msgId);
			setResult(1001, localIntent);
			finish();
			return true;
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}
}
