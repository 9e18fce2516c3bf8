package com.rentenia.xingzhizhul.mall;

import android.widget.AbsListView;

class SavePositionScrollListener implements AbsListView.OnScrollListener {
    final RecommProList activity;

    SavePositionScrollListener(RecommProList activity) {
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
