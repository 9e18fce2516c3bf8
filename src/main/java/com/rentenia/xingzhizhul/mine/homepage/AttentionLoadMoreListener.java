/*
 * Footer pull-up handler for the follow list. It asks the activity for the next page while pages
 * remain, and otherwise schedules the end-of-list message.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class AttentionLoadMoreListener implements PullToRefreshView.OnFooterRefreshListener {
    final MineAttentionFansActivity activity;

    AttentionLoadMoreListener(MineAttentionFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page counters are static fields on MineAttentionFansActivity. With total 3 and
        // current 2, page 3 is loaded; with total 3 and current 3, nothing is loaded.
        if (MineAttentionFansActivity.attentionPageTotal > MineAttentionFansActivity.attentionCurrentPage) {
            activity.loadAttentionPage(MineAttentionFansActivity.attentionCurrentPage + 1);
        } else {
            App.getInstance();
            // After 500 ms, the no-more runnable shows a toast and ends the footer refresh.
            App.mainHandler.postDelayed(new NoMoreAttentionRunnable(this), 500);
        }
    }
}
