/*
 * Receives the video push list response. On success it stops the refresh header, saves the raw
 * JSON to the activity's cache and passes it to the activity to handle. On failure it stops the
 * header and, only when the adapter has no items, replays the cached JSON through the same path.
 */
package com.rentenia.xingzhizhul.topic;

import android.util.Log;

import net.tsz.afinal.http.AjaxCallBack;

class VideoPushCallback extends AjaxCallBack {
    final VideoPushActivity activity;

    VideoPushCallback(VideoPushActivity paramVideoPushActivity) {
        this.activity = paramVideoPushActivity;
    }

    @Override
    public void onSuccess(Object value) {
        handleResponse((String) value);
    }

    @Override
    public void onFailure(Throwable t, int strMsg, String msg) {
        try {
            this.activity.refreshView.onHeaderRefreshComplete();
            if (this.activity.listAdapter.getItems().size() <= 0) {
                // Replaying the cache goes through handleResponse, which also writes it to the
                // cache again.
                String CacheJson = this.activity.readCache();
                handleResponse(CacheJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleResponse(String paramString) {
        Log.d("wall-success", paramString);
        this.activity.refreshView.onHeaderRefreshComplete();
        this.activity.saveCache(paramString);
        this.activity.handleResponse(paramString);
    }
}
