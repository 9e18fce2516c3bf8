/*
 * Handles the create-order response. On a Success code with a non-empty msg, it reads the content
 * and tradeNo sections out of the tag-delimited msg. It then opens the success screen with or
 * without an automatic payment step, removes the ordered items from the cart and closes the order
 * screen. Other outcomes, including a transport failure, show a failure toast; a JSON error is
 * only printed.
 */
package com.rentenia.xingzhizhul.comfirmorder;

import com.rentenia.xingzhizhul.weight.DebugLog;

import android.text.TextUtils;
import android.view.View;

import com.rentenia.xingzhizhul.carts.CartDao;
import com.rentenia.xingzhizhul.weight.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CreateOrderCallBack extends AjaxCallBack
{
    final CreateOrderActivity activity;


    CreateOrderCallBack(CreateOrderActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onSuccess(Object obj)
    {
        String response = (String) obj;
        handleCreateResponse(response);
    }


    public void handleCreateResponse(String response)
    {
        // The progress dialog is dismissed first, so it closes on every path, including malformed
        // JSON.
        activity.progressDialog.dismiss();
        // 返回数据含私钥，不写入日志
        DebugLog.logDebug("创建订单返回数据");

        try
        {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("code").equals("Success"))
            {
                // The phone is saved on any Success code, before msg is checked, so it is kept
                // even when the order details cannot be read.
                activity.saveUserPhone(activity.receiverMobile);
                if (TextUtils.isEmpty(jsonObject.getString("msg")))
                {
                    ToastUtils.showAppToast("订单创建失败请检查网络！");
                }
                else
                {
                    String msg = jsonObject.getString("msg");
                    int msg1 = msg.indexOf("<content>");
                    int msg2 = msg.indexOf("</content>");
                    int msg3 = msg.indexOf("<tradeNo>");
                    int msg4 = msg.indexOf("</tradeNo>");
                    int msg5 = msg.indexOf("<privateKey>");
                    int msg6 = msg.indexOf("</privateKey>");
                    // All six tags must be found, but the privateKey text is never extracted. Each
                    // value starts right after its opening tag; for example, in
                    // "<tradeNo>A1</tradeNo>" at index 0 the substring runs from 9 to 11, giving
                    // A1.
                    if (msg1 != -1 && msg2 != -1 && msg3 != -1 && msg4 != -1
                            && msg5 != -1 && msg6 != -1)
                    {
                        int length1 = "<content>".length();
                        int length3 = "<tradeNo>".length();
                        int length5 = "<privateKey>".length();
                        String content = msg.substring(msg1 + length1, msg2);
                        // The trade number becomes the order id passed to the success screen.
                        activity.pendingText = msg.substring(msg3 + length3, msg4);
                        ToastUtils.showAppToast("订单创建成功");
                        DebugLog.logDebug("创建订单成功:" + content);
                        // A visible chargeDf selection image starts the success screen without a
                        // pay step. Otherwise payment starts for payAmount minus discount; for
                        // example, 120 minus 20 gives 100.
                        if (activity.chargeDfSelectImage.getVisibility() != View.VISIBLE)
                        {
                            OrderSuccessActivity.startOrderWithPay(activity,
                                    activity.pendingText, activity.payType,
                                    activity.payAmount - activity.discount);

                        }
                        else
                        {
                            OrderSuccessActivity.startOrder(activity,
                                    activity.pendingText);
                        }
                        // The items extra holds the cart keys of the ordered goods. They are
                        // deleted only after a fully parsed success response.
                        CartDao.deleteByKeys(activity.getIntent()
                                .getStringExtra("items"));
                        activity.finish();
                    }
                    else
                    {
                        ToastUtils.showAppToast("订单创建失败请检查网络！");
                    }
                }
            }
            else
            {
                ToastUtils.showAppToast("订单创建失败请检查网络！");
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

    }


    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        DebugLog.logDebug("创建订单失败:" + strMsg);
        // On transport failure the dialog is closed through dismissProgress rather than directly.
        activity.dismissProgress();
        ToastUtils.showAppToast("订单创建失败请检查网络..");
    }
}
