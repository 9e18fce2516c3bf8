/*
 * Receives the mall home-page data. On success it ends the refresh indicator, stores the raw reply
 * through savePro and parses it with the flag true. On failure it parses whatever loadPro returns,
 * with the flag false, so the last saved reply is shown again.
 */
package com.rentenia.xingzhizhul.mall;

import net.tsz.afinal.http.AjaxCallBack;

import com.rentenia.xingzhizhul.weight.DebugLog;

//拉取数据的回调
class HomeDataCallBack extends AjaxCallBack {
    HomeDataCallBack(MallActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    final MallActivity activity;
    final String type;

    @Override
    public void onSuccess(Object t) {
        handleResponse((String) t);

    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.parseHomeData(activity.loadPro(), false);
        // Only a type of exactly "head" ends the header refresh; every other type ends the footer
        // refresh.
        if (type.equals("head")) {
            activity.refreshView.onHeaderRefreshComplete();
        } else {
            activity.refreshView.onFooterRefreshComplete();
        }

    }


    public void handleResponse(String t) {
        super.onSuccess(t);
        if (type.equals("head")) {
            activity.refreshView.onHeaderRefreshComplete();
        } else {
            activity.refreshView.onFooterRefreshComplete();
        }
        DebugLog.logDebug("商城首页数据格式:" + t);
        // The reply is saved before parsing, so a later failed request can reload this copy.
        activity.savePro(t);
        activity.parseHomeData(t, true);
    }

}
