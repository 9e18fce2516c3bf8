/*
 * Handles the server reply to an add-to-favorites request for the product shown in
 * ProductDetatilActivity. The waiting dialog is dismissed on both the success and failure paths. A
 * reply whose code is Success switches the share icon to its pressed drawable and stores the
 * product id in settings under a per-product key. Any other code shows the server's msg text, and
 * a network failure shows a fixed toast.
 */
package com.rentenia.xingzhizhul.mall.detail;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.DebugLog;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import app.util.SettingsPrefs;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class FavoriteAddCallBack extends AjaxCallBack {
    final ProductDetatilActivity activity;

    FavoriteAddCallBack(ProductDetatilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast assumes the response body arrives as a String; any other type would throw
        // ClassCastException before the dialog is dismissed.
        this.handleAddResult((String)result);
    }

    public void handleAddResult(String response) {
        super.onSuccess(response);
        WaitingDialog.dismiss();
        DebugLog.logDebug("收藏" + response);

        try {
            JSONObject json = new JSONObject(response);
            if (json.getString("code").equals("Success")) {
                ToastUtils.showAppToast("收藏成功");
                this.activity.shareImage.setImageResource(R.drawable.mall_share_icon_p);
                // The key is the product id appended to a fixed prefix, and the value is the id
                // itself; FavoriteCancelCallBack writes an empty string under the same key when
                // the favorite is removed.
                SettingsPrefs.putString("shareMail" + this.activity.proId, this.activity.proId);
            } else {
                ToastUtils.showAppToast(json.getString("msg"));
            }
        } catch (JSONException e) {
            // Malformed JSON, or a missing code or msg field, is only printed; no toast is shown
            // in that case.
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(Throwable error, int errorNo, String message) {
        super.onFailure(error, errorNo, message);
        WaitingDialog.dismiss();
        ToastUtils.showAppToast("收藏失败，请检查网络");
    }
}
