/*
 * Handles the reply to a first-page request. On success it stops the header indicator, saves the
 * raw reply under the activity id, advances pageIndex from 1 to 2 so the next footer pull asks for
 * page 2, then hands the body to the activity for parsing. On failure it only stops the indicator.
 */
package com.rentenia.xingzhizhul.mall.detail;

import com.rentenia.xingzhizhul.weight.DebugLog;
import net.tsz.afinal.http.AjaxCallBack;

class HeaderCommentCallBack extends AjaxCallBack {
    final HeaderRefreshListener listener;

    HeaderCommentCallBack(HeaderRefreshListener listener) {
        this.listener = listener;
    }

    public void onFailure(Throwable throwable, int i, String s) {
        try {
            listener.activity.refreshView.onHeaderRefreshComplete();
            if(listener.activity.adapter.getItems().size() == 0);
        } catch (Exception exception) {
            return;
        }
    }

    public void onSuccess(Object obj) {
        handleResult((String)obj);
    }

    public void handleResult(String s) {
        DebugLog.logDebug((new StringBuilder("商城内容")).append(s).toString());
        listener.activity.refreshView.onHeaderRefreshComplete();
        listener.activity.saveActivityList(s, listener.activity.activityId);
        listener.activity.pageIndex++;
        listener.activity.handleResult(s);
    }
}
