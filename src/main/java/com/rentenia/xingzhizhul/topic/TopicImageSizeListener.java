/*
 * After an image loads, resizes its view only when fitWidth is true and a bitmap arrived. The new
 * width is the screen width minus 32dp, the bitmap's aspect ratio is kept, and a 5dp top margin is
 * added.
 */
package com.rentenia.xingzhizhul.topic;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import app.util.SettingsPrefs;

class TopicImageSizeListener extends SimpleImageLoadingListener {
    final Boolean fitWidth;
    final ImageView imageView;

    TopicImageSizeListener(TopicDetailActivity activity, Boolean fitWidth, ImageView imageView) {
        super();
        this.activity = activity;
        this.fitWidth = fitWidth;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (null != loadedImage && fitWidth) {
            float w = loadedImage.getWidth();
            float h = loadedImage.getHeight();
            int width = SettingsPrefs.getScreenWidth() - SettingsPrefs.dpToPx(32.0F);
            // The height scales with the bitmap. For example, a 600x400 image on a 1080px screen
            // where 32dp is 96px gives a width of 984 and a height of (int)(984*400/600) = 656.
            int height = (int) (width * h / w);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.topMargin = SettingsPrefs.dpToPx(5.0F); // 上部留出5dp
            imageView.setLayoutParams(params);
        }
    }

  final TopicDetailActivity activity;
}
