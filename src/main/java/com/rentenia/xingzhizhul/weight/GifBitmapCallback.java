/*
 * Receives each GIF frame from a GifView and posts it to App.mainHandler, so the view's bitmap is
 * set on that handler's thread rather than the caller's.
 */
package com.rentenia.xingzhizhul.weight;

import android.graphics.Bitmap;

import com.rentenia.xingzhizhul.App;

class GifBitmapCallback implements GifView.GifFrameListener {
    final GifView view;

    GifBitmapCallback(GifView view) {
        this.view = view;
    }

    @Override
    public boolean onFrameChanged(Bitmap bitmap) {
        // 通过应用的Handler设置图片
        App.mainHandler.post(new GifBitmapRunnable(this, bitmap));
        return true;
    }
}
