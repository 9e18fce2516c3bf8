/*
 * Handles the reply to the new-user coupon request: it records in preferences that a reply
 * arrived, and it shows the coupon layout on the activity only when the JSON reply's "code" equals
 * "Success".
 */
package com.rentenia.xingzhizhul.mall;

import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.SettingsPrefs;

import com.rentenia.xingzhizhul.weight.DebugLog;

//填充新人券内容
class CouponCallBack extends AjaxCallBack {

    CouponCallBack(MallActivity activity) {
        this.activity = activity;
    }

    final MallActivity activity;

    @Override
    public void onSuccess(Object t) {
        handleCouponResponse((String) t);

    }


    public void handleCouponResponse(String t) {
        super.onSuccess(t);
        DebugLog.logDebug("新人券" + t);
        // This is written before parsing, so the flag becomes 1 even when the reply is not JSON or
        // reports failure. CouponCloseListener later moves it to 2.
        SettingsPrefs.putInt("AppActivationCoupons", 1);
        try {
            JSONObject jsonObject = new JSONObject(t);
            // A reply without a "code" key throws JSONException, which is caught below, so the
            // layout stays hidden.
            if (jsonObject.get("code").equals("Success")) {
                activity.qiandaoLayout.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
