/*
 * Turns the price-list response for PayActivity into prices, titles and a total, written straight
 * into the activity's fields and views. onSuccess casts the body to String and passes it to
 * parsePriceList. That method deserializes the "Items" array through ProductDetailRankListToken
 * into activity.productRanks, then sets unitPrice and fixedPrice from the first two entries. The
 * activity's openTag then picks the product type and the total shown. A non-Success code, fewer
 * than two items, or a network failure shows a toast and finishes the activity.
 */
package com.rentenia.xingzhizhul.pay;

import com.rentenia.xingzhizhul.weight.DebugLog;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PayActivityPriceListCallback extends AjaxCallBack {

    final PayActivity activity;

    PayActivityPriceListCallback(PayActivity paramPayActivity) {
        activity = paramPayActivity;
    }

    @Override
    public void onSuccess(Object paramObject) {
        // The cast is outside the try block, so a body that is not a String throws
        // ClassCastException here instead of reaching the catch clauses below.
        parsePriceList((String) paramObject);
    }

    public void parsePriceList(String paramString) {
        // The base onSuccess runs first, and the waiting dialog is dismissed before parsing, so it
        // closes however parsing turns out.
        super.onSuccess(paramString);
        WaitingDialog.dismiss();
        DebugLog.logDebug("充值列表:" + paramString);
        try {
            JSONObject localJSONObject = new JSONObject(paramString);
            if (localJSONObject.getString("code").equals("Success")) {
                Gson localGson = new Gson();
                activity.productRanks = (List) localGson
                        .fromJson(localJSONObject.getJSONArray("Items").toString(), new ProductDetailRankListToken(this).getType());
                // Both branches read indices 0 and 1, so at least two items are needed; with zero
                // or one item the toast shows and the activity finishes.
                if (activity.productRanks.size() > 1) {
                    // List order decides the price roles. If the first item has itemId 6, it gives
                    // the unit price and the second gives the fixed price; otherwise the prices
                    // swap. Titles keep list order in both cases.
                    if ((activity.productRanks.get(0)).getItemId() == 6) {
                        // The price is parsed as a double and then truncated, so "9.9" gives 9.
                        double d = Double.valueOf((activity.productRanks.get(0)).getPrice());
                        activity.unitPrice = (int) d;
                        d = Double.valueOf((activity.productRanks.get(1)).getPrice());
                        activity.fixedPrice = (int) d;
                        activity.titleText2.setText((activity.productRanks.get(0)).getTitle());
                        activity.titleText1.setText((activity.productRanks.get(1)).getTitle());
                        activity.contentText2.setText(activity.unitPrice + "元/个");
                        activity.contentText1.setText(activity.fixedPrice + "元/月");
                    } else {
                        // In this branch prices must be whole-number strings. "9.9" makes
                        // Integer.valueOf throw NumberFormatException, which the generic catch
                        // below only prints.
                        activity.unitPrice = Integer
                                .valueOf((activity.productRanks.get(1)).getPrice());
                        activity.fixedPrice = Integer.valueOf((activity.productRanks.get(0)).getPrice());
                        activity.titleText2.setText((activity.productRanks.get(0)).getTitle());
                        activity.titleText1.setText((activity.productRanks.get(1)).getTitle());
                        activity.contentText2.setText(activity.unitPrice + "元/个");
                        activity.contentText1.setText(activity.fixedPrice + "元/月");
                    }
                    // openTag 1 selects type 6 with total quantity * unitPrice, so a quantity of 3
                    // at 9 shows 27. Any other openTag selects type 7 at fixedPrice.
                    if (activity.openTag == 1) {
                        activity.productType = 6;
                        activity.totalMoneyText.setText(activity.quantity * activity.unitPrice
                                + "元");
                    } else {
                        activity.productType = 7;
                        activity.totalMoneyText.setText(activity.fixedPrice + "元");
                    }
                } else {
                    ToastUtils.showAppToast("支付信息获取失败，稍后重试");
                    activity.finish();
                }
            } else {
                activity.finish();
                ToastUtils.showAppToast(localJSONObject.getString("msg"));
            }
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable paramThrowable, int paramInt, String paramString) {
        super.onFailure(paramThrowable, paramInt, paramString);
        WaitingDialog.dismiss();
        activity.finish();
        ToastUtils.showAppToast("网络加载失败，请稍后重试");
    }
}
