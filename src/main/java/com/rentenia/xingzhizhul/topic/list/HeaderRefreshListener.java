/*
 * Handles a pull-down at the top of the refresh view by reloading page 1 and hiding the update
 * notice.
 */
package com.rentenia.xingzhizhul.topic.list;

import android.view.View;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class HeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {

    final TopicListActivity activity;

    HeaderRefreshListener(TopicListActivity vh) {
        activity = vh;
    }

    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {
        try {
            // The second argument is true only for a pull made by hand, that is when
            // view.autoRefresh is false.
            activity.loadPage(1, !view.autoRefresh);
            activity.updatedTextView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
