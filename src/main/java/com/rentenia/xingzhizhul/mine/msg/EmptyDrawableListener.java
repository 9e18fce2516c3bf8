/*
 * Image-load callback whose onImageLoaded ignores both the drawable and the URL, so a load
 * finishes with no follow-up action.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.graphics.drawable.Drawable;

import app.util.AsyncImageLoader;

/**
 * 空实现
 * 
 */
class EmptyDrawableListener implements AsyncImageLoader.LoadCallback {

  EmptyDrawableListener(ChatDetailAdapter owner) {
    this.owner = owner;
  }

  final ChatDetailAdapter owner;

  @Override
  public void onImageLoaded(Drawable drawable, String url) {
  }
}
