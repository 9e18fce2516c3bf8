/*
 * Handles the response to the panic-buying data request. The header refresh is ended first, then
 * the JSON text is parsed with Gson into the activity's promData, the first of four time-slot
 * indicators is shown and time slot 1 is displayed. Any exception during parsing or view updates
 * is printed and swallowed. A failed request shows a load-failure toast and also ends the header
 * refresh.
 */
package com.rentenia.xingzhizhul.mall;

import android.view.View;

import com.rentenia.xingzhizhul.weight.DebugLog;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

class PanibuyingDataCallBack extends AjaxCallBack<Object> {
    final PanibuyingActivity activity;

    PanibuyingDataCallBack(PanibuyingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // Assumes the body arrives as a String; any other type throws ClassCastException here,
        // outside the try block.
        onDataLoaded((String) data);
    }

    public void onDataLoaded(String result) {
        activity.refreshView.onHeaderRefreshComplete();

        try {
            DebugLog.logDebug("获取:" + result);
            Gson gson = new Gson();
            activity.promData = gson.fromJson(result,
                    PaniBuyingDataEntity.class);
            activity.indicatorView1.setVisibility(View.VISIBLE);
            activity.indicatorView2.setVisibility(View.INVISIBLE);
            activity.indicatorView3.setVisibility(View.INVISIBLE);
            activity.indicatorView4.setVisibility(View.INVISIBLE);
            activity.showTimeSlot(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int strMsg, String errorMsg) {
        super.onFailure(t, strMsg, errorMsg);
        ToastUtils.showAppToast("加载失败");
        activity.refreshView.onHeaderRefreshComplete();
    }
}
