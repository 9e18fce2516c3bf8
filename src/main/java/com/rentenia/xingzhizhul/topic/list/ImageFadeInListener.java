/*
 * Image-load listener that sets center-crop on each loaded image, but plays the 500 ms fade only
 * the first time a given URL completes; later loads of the same URL, such as a reused row, show at
 * once.
 */
package com.rentenia.xingzhizhul.topic.list;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Fades an image in only the first time its URL is shown.
 */
class ImageFadeInListener extends SimpleImageLoadingListener {
    final TopicListAdapter adapter;
    /**
     * URLs that have already faded; entries are only added, never removed, for the listener's
     * lifetime.
     */
    final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<>());

    ImageFadeInListener(TopicListAdapter topicListAdapter) {
        this.adapter = topicListAdapter;
    }

    @Override
    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
        // With a null bitmap the view is left untouched, neither cropped nor faded.
        if (bitmap != null) {
            ImageView imageView = (ImageView) view;
            boolean firstShown = !this.loadedUrls.contains(str);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (firstShown) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                this.loadedUrls.add(str);
            }
        }
    }
}
