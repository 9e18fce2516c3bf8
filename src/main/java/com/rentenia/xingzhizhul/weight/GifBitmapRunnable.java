/*
 * Posted task that puts one GIF frame bitmap into the owning callback's GifView when the handler
 * runs it.
 */
package com.rentenia.xingzhizhul.weight;

import android.graphics.Bitmap;

class GifBitmapRunnable implements Runnable {
    final GifBitmapCallback owner;
    final Bitmap bitmap;

    GifBitmapRunnable(GifBitmapCallback owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.view.setImageBitmap(bitmap);
    }
}
