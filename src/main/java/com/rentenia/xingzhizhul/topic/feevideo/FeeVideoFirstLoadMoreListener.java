/*
 * Footer pull handler for the first list in FeeVideoListActivity: while the current page is below
 * the total, it advances the page and loads it through initUserDatas.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class FeeVideoFirstLoadMoreListener implements PullToRefreshView.OnFooterRefreshListener {
    final FeeVideoListActivity activity;

    FeeVideoFirstLoadMoreListener(FeeVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Example: page 2 of 3 becomes 3 and loads; page 3 of 3 loads nothing.
        if (activity.nowUserEntityCurrentPage < activity.nowuserEntityPageTotal) {
            activity.nowUserEntityCurrentPage++;
            activity.initUserDatas(activity.nowUserEntityCurrentPage);
        } else {
            App.getInstance();
            // With no load to end the footer spinner, FirstListMoreComingRunnable is posted 100 ms
            // later to toast and complete it.
            App.mainHandler.postDelayed(new FirstListMoreComingRunnable(this), 100);
        }
    }
}
