/*
 * Runnable that grabs the GIF view's current frame bitmap and posts it as a message's obj to the
 * given handler, which sizes the view from it. Any exception, including one from the frame grab,
 * is dropped silently, and then no message is sent.
 */
package com.rentenia.xingzhizhul.topic;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.rentenia.xingzhizhul.weight.GifView;

class GifDecodeRunnable implements Runnable{

	final TopicDetailActivity activity;
    final GifView gifView;
    final Handler handler;

    GifDecodeRunnable(TopicDetailActivity activity,GifView gifView, Handler gifSizeHandler) {
		this.activity = activity;
        this.gifView = gifView;
        handler=gifSizeHandler;
    }

	@Override
	public void run() {
		try{
			Bitmap bitmap = gifView.getFrameBitmap();
			Message message=new Message();
			message.obj=bitmap;
			handler.sendMessage(message);
		}catch (Exception e){}
	}
}
