/*
 * Fills PayDialog's two product slots from the price-list response. The "Items" array is
 * deserialized through PayDialogProductListToken into dialog.productRanks, and entries 0 and 1
 * supply the price, title and icon of slots 1 and 2. The second entry's itemId becomes
 * dialog.amount, the same value PayDialogSelectSecondListener assigns on click. The RlParent
 * layout is made visible only after every slot is filled. A non-Success code, fewer than two items
 * or a network failure finishes the dialog with a toast.
 */
package com.rentenia.xingzhizhul.pay;

import android.view.View;

import com.rentenia.xingzhizhu.R;
import app.image.ImageDisplay;
import com.rentenia.xingzhizhul.weight.DebugLog;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PayDialogPriceListCallback extends AjaxCallBack {

    final PayDialog dialog;

    PayDialogPriceListCallback(PayDialog paramPayDialog) {
        dialog = paramPayDialog;
    }

    @Override
    public void onSuccess(Object paramObject) {
        handlePriceListResponse((String) paramObject);
    }

    public void handlePriceListResponse(String paramString) {
        // The base onSuccess runs before the waiting dialog is dismissed and before anything is
        // parsed.
        super.onSuccess(paramString);
        WaitingDialog.dismiss();
        DebugLog.logDebug("充值列表:" + paramString);
        try {
            JSONObject localJSONObject = new JSONObject(paramString);
            if (localJSONObject.getString("code").equals("Success")) {
                Gson localGson = new Gson();
                dialog.productRanks = (List) localGson
                        .fromJson(localJSONObject.getJSONArray("Items").toString(), new PayDialogProductListToken(this)
                                .getType());
                // Indices 0 and 1 are read below, so at least two items are required; otherwise a
                // toast shows and the dialog finishes.
                if (dialog.productRanks.size() > 1) {
                    // Prices are shown as raw strings with a suffix appended and are never parsed,
                    // so any format the server sends appears unchanged.
                    dialog.priceText1.setText((dialog.productRanks.get(0)).getPrice() + "元");
                    dialog.priceText2.setText((dialog.productRanks.get(1)).getPrice() + "元");
                    dialog.titleText1.setText((dialog.productRanks.get(0)).getTitle());
                    dialog.titleText2.setText((dialog.productRanks.get(1)).getTitle());
                    ImageDisplay.displayImage(dialog.productIcon1, (dialog.productRanks.get(0)).getPic());
                    ImageDisplay.displayImage(dialog.productIcon2, (dialog.productRanks.get(1)).getPic());
                    if (dialog.productRanks != null && dialog.productRanks.get(1) != null) {
                        // The second product's itemId is the initial amount, so it is what gets
                        // ordered if no selection listener is tapped.
                        dialog.amount = (dialog.productRanks.get(1)).getItemId();
                    }
                    // Made visible only at this point, after every price, title and icon has been
                    // set.
                    dialog.findViewById(R.id.RlParent).setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showAppToast("支付信息获取失败，稍后重试");
                    dialog.finish();
                }
            } else {
                // finish() runs before the toast that shows the server's msg. A missing msg key
                // throws JSONException, which the catch below only prints.
                dialog.finish();
                ToastUtils.showAppToast(localJSONObject.getString("msg"));
            }
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable paramThrowable, int paramInt, String paramString) {
        super.onFailure(paramThrowable, paramInt, paramString);
        WaitingDialog.dismiss();
        dialog.finish();
        ToastUtils.showAppToast("网络加载失败，请稍后重试");
    }
}
