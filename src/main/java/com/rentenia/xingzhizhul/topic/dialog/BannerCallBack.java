/*
 * Handles the floating-banner API response: the string is parsed as JSON, and only when its code
 * field equals Success is the Content field turned into a FloatBannerEntiy by Gson and stored as
 * the service's banner, which drives FloatService's visibility checks.
 */
package com.rentenia.xingzhizhul.topic.dialog;

import com.rentenia.xingzhizhul.weight.DebugLog;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class BannerCallBack extends AjaxCallBack {
    final FloatService service;

    BannerCallBack(FloatService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Object t) {
        parseBanner((String) t);
    }

    public void parseBanner(String t){
        super.onSuccess(t);
        DebugLog.logDebug("GetFixAD" + t);
        
        FloatService.elapsedSeconds = 1; // reset variable
        
        JSONObject json;
        try {
            json = new JSONObject(t);
            Gson gson = new Gson();
            // A missing code or Content key throws JSONException, which is caught and leaves the
            // previous banner in place.
            if (json.getString("code").equals("Success")) {
                service.banner = gson.fromJson(json.getString("Content"), FloatBannerEntiy.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
}
