/*
 * Handles the redeem-code reply for MyCardActivity and closes the waiting dialog first. A
 * "Success" code shows a success toast and reloads the cards; any other code shows the server's
 * "msg" text.
 */
package com.rentenia.xingzhizhul.weight;

import com.rentenia.xingzhizhul.mine.MyCardActivity;


import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class RedeemCallBack extends AjaxCallBack {
    final MyCardActivity activity;

    RedeemCallBack(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        handleRedeemResponse((String) t);
    }

    public void handleRedeemResponse(String t) {
        // The superclass hook runs from here, once per reply.
        super.onSuccess(t);
        WaitingDialog.dismiss();
        DebugLog.logDebug("兑换" + t);
        try {
            JSONObject object = new JSONObject(t);
            String code = object.getString("code");
            if (code.equals("Success")) {
                ToastUtils.showAppToast("兑换成功！");
                activity.loadCards();
            } else {
                String msg = object.getString("msg");
                ToastUtils.showAppToast(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // A request failure also closes the waiting dialog before showing the failure toast.
        WaitingDialog.dismiss();
        ToastUtils.showAppToast("领取失败！");
    }
}
