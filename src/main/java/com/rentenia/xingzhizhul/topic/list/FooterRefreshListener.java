/*
 * Handles a pull-up at the bottom of the refresh view by asking the activity for the page after
 * the current one and hiding the update notice.
 */
package com.rentenia.xingzhizhul.topic.list;

import android.view.View;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class FooterRefreshListener implements PullToRefreshView.OnFooterRefreshListener {

    final TopicListActivity activity;

    FooterRefreshListener(TopicListActivity vh) {
        activity = vh;
    }

    @Override
    public void onFooterRefresh(final PullToRefreshView view) {
        try {
            // With pageNo at 3 this asks for page 4; the second argument is always false here,
            // unlike the header path.
            activity.loadPage(activity.pageNo + 1, false);
            activity.updatedTextView.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
