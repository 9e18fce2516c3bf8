/*
 * Handles the reply to a statistics request. It runs AjaxCallBack's success handling and then
 * records the body in the debug log.
 */
package com.rentenia.xingzhizhul.net;

import com.rentenia.xingzhizhul.weight.DebugLog;

import net.tsz.afinal.http.AjaxCallBack;

class StatisticsCallBack extends AjaxCallBack {
    final ApiClient listener;

    StatisticsCallBack(ApiClient listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object t) {
        // The result must be a String; any other type fails the cast.
        this.logStatistics((String) t);
    }

    public void logStatistics(String t) {
        super.onSuccess(t);
        DebugLog.logDebug("统计" + t);
    }
}
