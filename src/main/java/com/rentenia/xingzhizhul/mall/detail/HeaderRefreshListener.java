/*
 * Restarts the activity's list on a pull at the header. It updates the offline banner, clears
 * lastPage and resets pageIndex to 1 before requesting, so this request always asks for page 1 and
 * footer loading is allowed again.
 */
package com.rentenia.xingzhizhul.mall.detail;

import android.view.View;

import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class HeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final MallSportActivity activity;

    HeaderRefreshListener(MallSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if(!ApiClient.getInstance().isNetworkAvailable())
            activity.networkLayout.setVisibility(View.VISIBLE);
        else
            activity.networkLayout.setVisibility(View.GONE);
        activity.lastPage = false;
        activity.pageIndex = 1;
        ApiClient.getInstance().getActivityInfo(activity.activityId, activity.pageIndex, activity.pageSize, new HeaderCommentCallBack(this));
    }
}
