/*
 * On a header pull of the topic index, forgets every clicked category so titles are no longer
 * greyed once rows rebind. It then reloads the recommended columns, and any failure is printed.
 */
package com.rentenia.xingzhizhul.topic;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class TopicIndexRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        try {
            TopicIndexAdapter.clearClicked();
            this.activity.loadRecommendColumn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

  final TopicIndexActivity activity;

  TopicIndexRefreshListener(TopicIndexActivity activity) {
    this.activity = activity;
  }
}
