/*
 * Footer pull handler for FeeVideoListActivity's third list: while nowEntityCurrentPage is below
 * nowEntityPageTotal, it advances the page and loads it with loadPage.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class FeeVideoThirdLoadMoreListener implements PullToRefreshView.OnFooterRefreshListener {
    final FeeVideoListActivity activity;

    FeeVideoThirdLoadMoreListener(FeeVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // 判断是否还有数据
        if(activity.nowEntityCurrentPage<activity.nowEntityPageTotal){
            // Example: page 1 of 2 becomes 2 and loads; at page 2 of 2 the else branch runs.
            activity.nowEntityCurrentPage++;
            activity.loadPage(activity.nowEntityCurrentPage);
        } else{
            App.getInstance();
            // With no load to end the footer spinner, ThirdListAllLoadedRunnable is posted 100 ms
            // later to toast and complete mPullVideo.
            App.mainHandler.postDelayed(new ThirdListAllLoadedRunnable(this), 100);
        }
    }
}
