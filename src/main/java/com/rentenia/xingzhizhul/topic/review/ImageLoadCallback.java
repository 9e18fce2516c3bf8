/*
 * Image-load callback that keeps a reference to the adapter but ignores every loaded drawable, so
 * a finished load changes nothing on screen.
 */
package com.rentenia.xingzhizhul.topic.review;

import android.graphics.drawable.Drawable;

import app.util.AsyncImageLoader;

class ImageLoadCallback implements AsyncImageLoader.LoadCallback {
    final TopicReplyAdapter helper;

    ImageLoadCallback(TopicReplyAdapter helper) {
        this.helper = helper;
    }

    @Override
    public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
    }
}
