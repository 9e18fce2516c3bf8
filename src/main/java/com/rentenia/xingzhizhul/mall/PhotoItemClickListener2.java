package com.rentenia.xingzhizhul.mall;

import android.widget.AbsListView;

class PhotoItemClickListener2 implements AbsListView.OnScrollListener {
    final RecommProList activity;

    PhotoItemClickListener2(RecommProList activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.savedPosition = firstVisibleItem;
    }
}
