/*
 * Handles the server reply to a topic purchase. On success it closes the waiting spinner, parses
 * the JSON and calls the listener's ChallengeCallback when code equals Success. On failure it
 * closes the spinner and shows a retry toast.
 */
package com.rentenia.xingzhizhul.weight;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;


class PurchaseCallBack extends AjaxCallBack {
    final ChallengeClickListener clickListener;

    PurchaseCallBack(ChallengeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        handleSuccess(result);
    }

    public void handleSuccess(String result) {
        super.onSuccess(result);
        DebugLog.logDebug("购买" + result);
        try {
            WaitingDialog.dismiss();
            JSONObject js = new JSONObject(result);
            // The spinner is already closed; a body that is not a JSON object or has no code field
            // throws JSONException, which is only printed, and any other code skips the callback.
            if (js.getString("code").equals("Success")) {
                if (this.clickListener.cc != null)
                    this.clickListener.cc.onComplete();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onFailure(Throwable t, int strMsg, String msg) {
        super.onFailure(t, strMsg, msg);

        WaitingDialog.dismiss();

        ToastUtils.showAppToast("加载视频请重试");

    }
}
