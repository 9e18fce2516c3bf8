/*
 * On message 1, classifies a LazyScrollViews' position as bottom, top or middle and reports it to
 * the scroll listener, if one is set.
 */
package com.rentenia.xingzhizhul.weight;

import android.os.Handler;
import android.os.Message;

class LazyScrollHandler extends Handler {
    final LazyScrollViews views;

    LazyScrollHandler(LazyScrollViews views) {
        this.views = views;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // 内容高度不超过已滚动距离加上可见高度时，即已滑动到底部
                if (views.contentView.getMeasuredHeight() <= views.getScrollY() + views.getHeight()) {
                    if (views.scrollListener != null) {
                        views.scrollListener.onScrollToBottom();
                    }
                } else if (views.getScrollY() == 0) {
                    // 滑动到顶部
                    if (views.scrollListener != null) {
                        views.scrollListener.onScrollToTop();
                    }
                } else {
                    if (views.scrollListener != null) {
                        views.scrollListener.onScrollMiddle();
                    }
                }
                break;
            default:
                break;
        }
    }
}
