/*
 * Handles the reply to a daily statistics request. The reply is passed to AjaxCallBack's own
 * success handling and then logged as a debug line.
 */
package com.rentenia.xingzhizhul.net;

import com.rentenia.xingzhizhul.weight.DebugLog;

import net.tsz.afinal.http.AjaxCallBack;

class DailyStatisticsCallBack extends AjaxCallBack {
    final ApiClient listener;

    DailyStatisticsCallBack(ApiClient listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object t) {
        // The result is cast to String, so any other result type throws ClassCastException here.
        this.logDailyStatistics((String) t);
    }

    public void logDailyStatistics(String t) {
        super.onSuccess(t);
        DebugLog.logDebug("日子统计" + t);
    }
}
