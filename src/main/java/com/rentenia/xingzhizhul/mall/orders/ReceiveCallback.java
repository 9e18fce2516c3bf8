/*
 * Handles the reply to the confirm-receipt request. A non-empty body is parsed as JSON. If code is
 * Success, it shows the server's msg, calls initNetworkLayout on the detail activity and flags the
 * order list for refresh; any other code or error shows a generic failure toast. Network failures
 * show a toast asking the user to check the network.
 */
package com.rentenia.xingzhizhul.mall.orders;

import android.text.TextUtils;

import com.rentenia.xingzhizhul.weight.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ReceiveCallback extends AjaxCallBack {
    final ReceiveConfirmListener parent;

    ReceiveCallback(ReceiveConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object o) {
        onReceived((String) o);
    }

    public void onReceived(String t) {
        super.onSuccess(t);
        // A null or empty body produces no toast and no refresh.
        if (!TextUtils.isEmpty(t)) {
            try {
                JSONObject j = new JSONObject(t);
                // getString throws JSONException when code or msg is absent, and that path also
                // ends in the failure toast.
                if (j.getString("code").equals("Success")) {
                    ToastUtils.showAppToast(j.getString("msg"));
                    parent.parent.binder.activity.initNetworkLayout();
                    OrderListActivity.refreshNeeded = true;
                } else
                    ToastUtils.showAppToast("操作失败");
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showAppToast("操作失败");
            } catch (Exception e) {
                ToastUtils.showAppToast("操作失败");
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable, int i, String s) {
        super.onFailure(throwable, i, s);
        ToastUtils.showAppToast("操作失败,请检查网络");
    }
}
