/*
 * Handles the reply to the new-user coupon status query sent by MyCardDialogs.checkCouponDialog;
 * when code is Success and msg is 0, the coupon dialog is shown.
 */
package com.rentenia.xingzhizhul.mine;

import android.app.Activity;

import com.rentenia.xingzhizhul.weight.DebugLog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class CardStatusCallback extends AjaxCallBack {
    final Activity activity;

    CardStatusCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        handleStatusResult((String) obj);
    }

    public void handleStatusResult(String str) {
        super.onSuccess(str);
        DebugLog.logDebug("优惠劵是否有" + str);
        try {
            JSONObject object = new JSONObject(str);
            if (object.getString("code").equals("Success") && object.getInt("msg") == 0) {
                // The flag is cleared before the dialog is shown, so later checkCouponDialog calls
                // send no more status requests; any other msg value, or a body missing either
                // field, leaves the flag set.
                MyCardDialogs.couponDialogEnabled = false;
                MyCardDialogs.showCouponDialog(activity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
