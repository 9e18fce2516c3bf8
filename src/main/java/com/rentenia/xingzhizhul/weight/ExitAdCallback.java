/*
 * HTTP callback for the exit-screen ad: a successful response is parsed as JSON, and the first
 * entry of its "Content" array supplies the static banner image URL and link on DialogManager.
 */
package com.rentenia.xingzhizhul.weight;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


final class ExitAdCallback extends AjaxCallBack {

    @Override
    public void onSuccess(Object t) {

        // The cast assumes the response body arrives as a String; any other type throws
        // ClassCastException here.
        parseExitAd((String) t);
    }

    public void parseExitAd(String t) {
        super.onSuccess(t);
        DebugLog.logDebug("退屏广告" + t);

        try {
            JSONObject json = new JSONObject(t);
            JSONArray jsonArray = json.getJSONArray("Content");

            DialogManager.bannerImageUrl = jsonArray.getJSONObject(0).getString(
                    "pic");

            DialogManager.bannerLink = jsonArray.getJSONObject(0).getString("url");

            DebugLog.logDebug("退屏广告" + DialogManager.bannerImageUrl + ","
                    + DialogManager.bannerLink);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
