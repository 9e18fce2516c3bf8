/*
 * Header refresh listener for the topic page: each header refresh calls
 * CollectActivity.loadTopics, which requests the topic favorites again.
 */
package com.rentenia.xingzhizhul.mine.collect;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class TopicRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final CollectActivity activity;

    TopicRefreshListener(CollectActivity collectActivity) {
        activity = collectActivity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.loadTopics();
    }
}
