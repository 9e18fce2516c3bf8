/*
 * Image load callback that ignores its result; playVoice passes it so its loadImage call on the
 * audio URL has no follow-up.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.graphics.drawable.Drawable;

import app.util.AsyncImageLoader;

final class EmptyDrawableCallback implements AsyncImageLoader.LoadCallback {
	final MyMessageDetailAdapter adapter;
	EmptyDrawableCallback(MyMessageDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl) {
	}
}
