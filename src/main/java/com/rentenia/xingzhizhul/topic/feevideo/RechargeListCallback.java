/*
 * HTTP callback that loads PayActivity's two recharge products. A Success reply is parsed with
 * Gson into productList. The item with id 6 becomes the per-unit product and the other the
 * per-month one, which fills both titles and price labels. productId and the total are then set
 * from payTag. Fewer than two items, a non-Success code or a network failure closes the activity
 * with a toast.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.rentenia.xingzhizhul.weight.DebugLog;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeListCallback extends AjaxCallBack {
    final PayActivity activity;

    RechargeListCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        // The response is cast to String, so the request must deliver text.
        onRechargeListResponse((String) t);
    }

    public void onRechargeListResponse(String t) {
        super.onSuccess(t);
        WaitingDialog.dismiss();
        DebugLog.logDebug("充值列表:" + t);
        try {
            JSONObject jsonObject = new JSONObject(t);
            String code = jsonObject.getString("code");
            if (code.equals("Success")) {
                Gson gson = new Gson();
                activity.productList = gson.fromJson(jsonObject.getJSONArray("Items").toString(), new RechargeItemTypeToken(this).getType());
                // Both branches read indices 0 and 1, so at least two items are needed; any extra
                // items are ignored.
                if(activity.productList.size() > 1){
                    // Only item 0's id decides the roles: if it is 6, item 0 is the unit product
                    // and item 1 the fallback; otherwise the roles swap without checking item 1.
                    if(activity.productList.get(0).getItemId() == 6){
                        // The price text is parsed as a double and truncated, e.g. "9.90" becomes
                        // 9.
                        activity.unitPrice = (int)(double)(Double.valueOf(activity.productList.get(0).getPrice()));
                        activity.fallbackPrice = (int)(double)(Double.valueOf(activity.productList.get(1).getPrice()));
                        activity.titleLabelTwo.setText(activity.productList.get(0).getTitle());
                        activity.titleLabelOne.setText(activity.productList.get(1).getTitle());
                        activity.contentLabelTwo.setText(activity.unitPrice + "元/个");
                        activity.contentLabelOne.setText(activity.fallbackPrice + "元/月");
                    }else{
                        activity.unitPrice = Integer.valueOf(activity.productList.get(1).getPrice());
                        activity.fallbackPrice = Integer.valueOf(activity.productList.get(0).getPrice());
                        activity.titleLabelTwo.setText(activity.productList.get(1).getTitle());
                        activity.titleLabelOne.setText(activity.productList.get(0).getTitle());
                        activity.contentLabelTwo.setText(activity.unitPrice + "元/个");
                        activity.contentLabelOne.setText(activity.fallbackPrice + "元/月");
                    }
                    // payTag 1 preselects productId 6 with total quantity times unitPrice, e.g. 2
                    // at 15 shows "30元"; any other payTag preselects 7 at fallbackPrice. The
                    // checkboxes are not changed here.
                    if(activity.payTag == 1){
                        activity.productId = 6;
                        activity.totalMoneyLabel.setText((activity.quantity * activity.unitPrice) + "元");
                    }else{
                        activity.productId = 7;
                        activity.totalMoneyLabel.setText(activity.fallbackPrice + "元");
                    }
                }else{
                    ToastUtils.showAppToast("支付信息获取失败，稍后重试");
                    activity.finish();
                }
            } else {
                // The server's msg becomes the toast after the activity is finished.
                activity.finish();
                ToastUtils.showAppToast(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            // A parse error is only logged, leaving the activity open with no prices filled in.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // Without the product list the pay screen has nothing to offer, so a network failure
        // closes it.
        super.onFailure(t, errorNo, strMsg);
        WaitingDialog.dismiss();
        activity.finish();
        ToastUtils.showAppToast("网络加载失败，请稍后重试");
    }
}
