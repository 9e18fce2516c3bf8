package com.rentenia.xingzhizhul.mine.collect;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

/**
 * Pull-to-refresh on the topics page reloads favourite topics.
 */
class CollectRefreshListener implements PullToRefreshView.OnRefreshListener {
    final CollectActivity activity;

    CollectRefreshListener(CollectActivity collectActivity) {
        activity = collectActivity;
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        activity.loadTopics();
    }
}
