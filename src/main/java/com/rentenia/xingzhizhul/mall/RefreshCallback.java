package com.rentenia.xingzhizhul.mall;

import net.tsz.afinal.http.AjaxCallBack;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class RefreshCallback extends AjaxCallBack {
    final RecommProList activity;
    final PullToRefreshView view;

    RefreshCallback(RecommProList activity, PullToRefreshView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        view.onHeaderRefreshComplete();
        activity.cacheListWithKey((String) t, activity.keyword, activity.catId, activity.sortType);
        activity.parseList((String) t);
        RecommProList.currentPage++;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        view.onHeaderRefreshComplete();
    }
}
