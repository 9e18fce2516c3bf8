/*
 * Footer pull handler for FeeVideoListActivity's second list: while nowVipEntityCurrentPage is
 * below nowVipEntityPageTotal, it advances the page and loads it with loadPageUser.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class FeeVideoSecondLoadMoreListener implements PullToRefreshView.OnFooterRefreshListener {
    final FeeVideoListActivity activity;

    FeeVideoSecondLoadMoreListener(FeeVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // 判断是否还有数据
        if(activity.nowVipEntityCurrentPage<activity.nowVipEntityPageTotal){

            // Example: page 1 of 2 becomes 2 and loads; at page 2 of 2 the else branch runs.
            activity. nowVipEntityCurrentPage++;
            activity.loadPageUser( activity.nowVipEntityCurrentPage);
        }else{
            App.getInstance();
            // With no load to end the footer spinner, SecondListAllLoadedRunnable is posted 100 ms
            // later to toast and complete mPullVip.
            App.mainHandler.postDelayed(new SecondListAllLoadedRunnable(this), 100);
        }
    }
}
