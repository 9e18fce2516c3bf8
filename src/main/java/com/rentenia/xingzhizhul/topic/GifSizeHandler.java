/*
 * Handler that takes a frame bitmap from msg.obj, as GifDecodeRunnable sends it. It sizes the GIF
 * view to the screen width less 32dp, keeping the frame's aspect ratio, and then starts the
 * animation. Any exception, such as a null or non-bitmap obj, ends handling silently.
 */
package com.rentenia.xingzhizhul.topic;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.rentenia.xingzhizhul.weight.GifView;
import app.util.SettingsPrefs;

class GifSizeHandler extends Handler{

	final TopicDetailActivity owner;
    final GifView gifView;

    GifSizeHandler(TopicDetailActivity owner,GifView gifView) {
		this.owner = owner;
        this.gifView = gifView;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try{
			Bitmap bitmap = (Bitmap) msg.obj;
			float wight = bitmap.getWidth();
			float height = bitmap.getHeight();
			// scale the GIF to the screen width minus 32dp, keeping its aspect ratio
			int width = SettingsPrefs.getScreenWidth()
					- SettingsPrefs.dpToPx(32.0F);
			// Height follows the frame's ratio; e.g. a 200x100 frame with a 1000px slot gives
			// 100*1000/200 = 500.
			int hei = (int) (height * width / wight);
			gifView.setShowWidth(width);
			gifView.setShowHeight(hei);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					width, hei);
			// This margin is in raw pixels, not dp.
			lp.topMargin = 8;
			gifView.setLayoutParams(lp);
			gifView.applyShowSize();
			gifView.showAnimation();
		}catch (Exception e){}
	}
}
