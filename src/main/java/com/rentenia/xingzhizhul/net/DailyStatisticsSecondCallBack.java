/*
 * Handles the reply to the second daily statistics request. The reply is passed to AjaxCallBack's
 * success handling and then written to the debug log.
 */
package com.rentenia.xingzhizhul.net;

import com.rentenia.xingzhizhul.weight.DebugLog;

import net.tsz.afinal.http.AjaxCallBack;

class DailyStatisticsSecondCallBack extends AjaxCallBack {
    final ApiClient listener;

    DailyStatisticsSecondCallBack(ApiClient listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object t) {
        // The cast assumes the HTTP layer delivers the body as a String.
        this.logDailyStatisticsSecond((String) t);
    }

    public void logDailyStatisticsSecond(String t) {
        super.onSuccess(t);
        DebugLog.logDebug("日子统计2" + t);
    }
}
