package com.rentenia.xingzhizhul.mall;

import android.widget.AbsListView;

class TopicItemClickListener implements AbsListView.OnScrollListener {
    final RecommProList activity;

    TopicItemClickListener(RecommProList activity) {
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
