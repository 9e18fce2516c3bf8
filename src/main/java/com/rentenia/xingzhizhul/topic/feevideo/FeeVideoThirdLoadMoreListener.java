package com.rentenia.xingzhizhul.topic.feevideo;

import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class FeeVideoThirdLoadMoreListener implements PullToRefreshView.OnFooterRefreshListener {
    final FeeVideoListActivity activity;

    FeeVideoThirdLoadMoreListener(FeeVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullToRefreshView view) {
        // 判断是否还有数据
        if(activity.thirdPageIndex<activity.thirdPageCount){
            // The index is incremented before loading, so a failed load leaves it advanced.
            activity.thirdPageIndex++;
            activity.loadUserPage(activity.thirdPageIndex);
        } else{
            App.getInstance();
            App.mainHandler.postDelayed(new ThirdListAllLoadedRunnable(this), 100);
        }
    }
}
