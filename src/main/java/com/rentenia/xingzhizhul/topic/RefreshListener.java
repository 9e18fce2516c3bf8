/*
 * Pull-down refresh on the video detail screen calls initNetworkLayout on the activity.
 */
package com.rentenia.xingzhizhul.topic;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class RefreshListener implements PullToRefreshView.OnHeaderRefreshListener {

    final TopicVideoDetailActivity activity;

    RefreshListener(TopicVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.initNetworkLayout();
    }
}
