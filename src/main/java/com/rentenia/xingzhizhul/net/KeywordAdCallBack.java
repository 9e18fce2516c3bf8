/*
 * Parses the keyword-ad response and hands its title to a KeywordAdListener. The reply is logged
 * first, then read as JSON.
 */
package com.rentenia.xingzhizhul.net;

import com.rentenia.xingzhizhul.weight.DebugLog;

import android.text.TextUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class KeywordAdCallBack extends AjaxCallBack {
    final KeywordAdLoader.KeywordAdListener listener;

    KeywordAdCallBack(KeywordAdLoader.KeywordAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object t) {
        this.parseTitle((String) t);
    }

    public void parseTitle(String t) {
        super.onSuccess(t);
        DebugLog.logDebug("关键词广告" + t);

        try {
            JSONObject json = new JSONObject(t);
            JSONArray contentArr = json.getJSONArray("Content");
            // Only the first element of Content is read; an empty array throws JSONException,
            // which is caught below.
            JSONObject contentObj = contentArr.getJSONObject(0);
            String title = contentObj.getString("title");
            // The listener is skipped when it is null or when the title is empty.
            if(this.listener != null && !TextUtils.isEmpty(title)) {
                this.listener.onKeywordTitle(title);
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing Content or title field ends up here, and the listener is
            // not called.
            e.printStackTrace();
        }

    }
}
