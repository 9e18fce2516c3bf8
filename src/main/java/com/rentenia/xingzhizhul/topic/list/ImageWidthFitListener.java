/*
 * Resizes the ImageView given to the constructor, not the view the loader passes in, once a bitmap
 * arrives and only when fitWidth is set; the new LinearLayout params also carry a top margin.
 */
package com.rentenia.xingzhizhul.topic.list;

import app.util.SettingsPrefs;
import app.util.AppUtils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Sizes the image view to the screen width minus 34dp, keeping the bitmap's aspect ratio.
 */
class ImageWidthFitListener extends SimpleImageLoadingListener {
    final TopicListAdapter adapter;
    /**
     * Unboxed on every completed load, so it must not be null.
     */
    final Boolean fitWidth;
    final ImageView imageView;

    ImageWidthFitListener(TopicListAdapter topicListAdapter, Boolean fitWidth, ImageView imageView) {
        this.adapter = topicListAdapter;
        this.fitWidth = fitWidth;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
        if (bitmap != null && this.fitWidth.booleanValue()) {
            float width = (float) bitmap.getWidth();
            float height = (float) bitmap.getHeight();
            int targetWidth = AppUtils.getDisplayMetrics2().widthPixels - SettingsPrefs.dpToPx(34.0f);
            // Example: on a 1080px display where dpToPx(34) gives 102, targetWidth is 978; a
            // 600x400 bitmap then gets 400*978/600 = 652px of height, truncated toward zero.
            int targetHeight = (int) ((height * ((float) targetWidth)) / width);
            try {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(targetWidth, targetHeight);
                // LayoutParams margins are in pixels, so this is 8px, not 8dp.
                layoutParams.topMargin = 8;
                this.imageView.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
