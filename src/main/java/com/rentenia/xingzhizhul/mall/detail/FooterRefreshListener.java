package com.rentenia.xingzhizhul.mall.detail;

import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class FooterRefreshListener implements PullToRefreshView.OnFooterRefreshListener {
    final MallSportActivity activity;

    FooterRefreshListener(MallSportActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads the next page unless the last page was already reached.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        if(!ApiClient.getInstance().isNetworkAvailable())
            activity.networkLayout.setVisibility(0);
        else
            activity.networkLayout.setVisibility(8);
        if(activity.lastPage)
            activity.refreshView.onFooterRefreshComplete();
        else
        if(activity.adapter.getCount() != 0)
            ApiClient.getInstance().getActivityInfo(activity.activityId, activity.pageIndex, activity.pageSize, new FooterCommentCallBack(this));
        else
            activity.refreshView.onFooterRefreshComplete();
    }
}
