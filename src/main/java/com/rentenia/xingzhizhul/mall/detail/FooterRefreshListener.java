/*
 * Reacts to a pull at the list's footer by loading the next page of the activity's list. It first
 * shows or hides the offline banner from the current network state, then requests page pageIndex,
 * whose reply FooterCommentCallBack handles.
 */
package com.rentenia.xingzhizhul.mall.detail;

import android.view.View;

import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class FooterRefreshListener implements PullToRefreshView.OnFooterRefreshListener {
    final MallSportActivity activity;

    FooterRefreshListener(MallSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        if(!ApiClient.getInstance().isNetworkAvailable())
            activity.networkLayout.setVisibility(View.VISIBLE);
        else
            activity.networkLayout.setVisibility(View.GONE);
        // No request is made when lastPage is set or the adapter is still empty; the pull is
        // simply ended.
        if(activity.lastPage)
            activity.refreshView.onFooterRefreshComplete();
        else
        if(activity.adapter.getCount() != 0)
            ApiClient.getInstance().getActivityInfo(activity.activityId, activity.pageIndex, activity.pageSize, new FooterCommentCallBack(this));
        else
            activity.refreshView.onFooterRefreshComplete();
    }
}
