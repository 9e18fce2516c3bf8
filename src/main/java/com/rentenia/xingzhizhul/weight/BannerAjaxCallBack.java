/*
 * Handles the banner HTTP reply by reading its "code" field and recording the outcome in
 * DialogManager.toastState. A "Success" code shows the bind-card toast and sets 1; any other code,
 * a parse error or a request failure sets 2.
 */
package com.rentenia.xingzhizhul.weight;

import android.app.Activity;
import android.text.TextUtils;


import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class BannerAjaxCallBack extends AjaxCallBack {
    final Activity activity;

    BannerAjaxCallBack(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        // The result is cast to String, so the request must deliver its body as text.
        handleBannerResponse((String) t);
    }

    public void handleBannerResponse(String t) {
        // The superclass hook runs from here rather than in onSuccess, so it still fires once per
        // reply.
        super.onSuccess(t);
        DebugLog.logDebug("banner:" + t);
        try {
            JSONObject object = new JSONObject(t);
            String code = object.getString("code");
            if (TextUtils.equals(code, "Success")) {
                DialogManager.showBindCardToast(activity);
                DialogManager.toastState = 1;
            } else {
                DialogManager.toastState = 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DialogManager.toastState = 2;
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        DialogManager.toastState = 2;
    }
}
