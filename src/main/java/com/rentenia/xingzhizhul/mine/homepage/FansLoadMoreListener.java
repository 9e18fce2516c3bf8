/*
 * Footer pull-up handler for the fans list, mirroring the follow-list one but using the fans page
 * counters and fans loader.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class FansLoadMoreListener implements PullToRefreshView.OnFooterRefreshListener {
    final MineAttentionFansActivity activity;

    FansLoadMoreListener(MineAttentionFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Static counters: with fansPageTotal 2 and fansCurrentPage 1, page 2 is loaded; once they
        // are equal, only the delayed message runs.
        if (MineAttentionFansActivity.fansPageTotal > MineAttentionFansActivity.fansCurrentPage) {
            activity.loadFansPage(MineAttentionFansActivity.fansCurrentPage + 1);
        } else {
            App.getInstance();
            // After 500 ms, the runnable shows a toast and ends the footer refresh.
            App.mainHandler.postDelayed(new NoMoreFansRunnable(this), 500);
        }
    }
}
