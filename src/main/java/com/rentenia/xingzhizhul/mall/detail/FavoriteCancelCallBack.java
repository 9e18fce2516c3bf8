/*
 * Handles the server reply to a remove-from-favorites request for the product in
 * ProductDetatilActivity, mirroring FavoriteAddCallBack. The waiting dialog is dismissed on both
 * the success and failure paths. A reply whose code is Success restores the unpressed share icon
 * and blanks the per-product settings entry. Any other code shows the server's msg text, and a
 * network failure shows a fixed toast.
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

class FavoriteCancelCallBack extends AjaxCallBack {
    final ProductDetatilActivity activity;

    FavoriteCancelCallBack(ProductDetatilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        this.handleCancelResult((String)result);
    }

    public void handleCancelResult(String response) {
        super.onSuccess(response);
        WaitingDialog.dismiss();
        DebugLog.logDebug("收藏" + response);

        try {
            JSONObject json = new JSONObject(response);
            if (json.getString("code").equals("Success")) {
                ToastUtils.showAppToast("收藏取消成功");
                this.activity.shareImage.setImageResource(R.drawable.mall_share_icon_n);
                // The entry is overwritten with an empty string rather than removed, so the key
                // stays present but blank; FavoriteAddCallBack writes the product id under this
                // key on add.
                SettingsPrefs.putString("shareMail" + this.activity.proId, "");
            } else {
                ToastUtils.showAppToast(json.getString("msg"));
            }
        } catch (JSONException e) {
            // Malformed JSON, or a missing code or msg field, is only printed, and the icon and
            // the stored entry stay as they were.
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(Throwable error, int errorNo, String message) {
        super.onFailure(error, errorNo, message);
        WaitingDialog.dismiss();
        ToastUtils.showAppToast("收藏取消失败，请检查网络");
    }
}
