/*
 * Handles the server's reply to an order-creation request for OrderSuccessActivity and routes it
 * by the activity's payType. Store payment (5) and type 4 pass the reply's msg straight to an
 * activity method. Any other type treats msg as a tagged bundle, builds a signed payment string
 * from it and passes that to activity.launchPayTask. The waiting dialog is dismissed on every
 * reply, success or failure, before anything else runs.
 */
package com.rentenia.xingzhizhul.comfirmorder;

import com.rentenia.xingzhizhul.weight.DebugLog;

import android.text.TextUtils;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class OrderCreateCallback extends AjaxCallBack {

    final OrderSuccessActivity activity;

    OrderCreateCallback(OrderSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object s) {
        // The HTTP library hands the body over as an Object, and it is cast to a String here.
        handleResponse((String) s);
    }

    public void handleResponse(String s) {
        DebugLog.logDebug("创建订单返回数据已接收");
        WaitingDialog.dismiss();
        try {
            JSONObject obj = new JSONObject(s);
            // If the code or msg key is missing, a JSONException is thrown; the catch below only
            // prints it, so the user sees no toast in that case.
            if (obj.getString("code").equals("Success")) {
                if (activity.payType == 5) {//到店支付
                    activity.storePayMessage(obj.getString("msg"));
                } else if (activity.payType == 4) {//微信
                    activity.sendWxPayRequest(obj.getString("msg"));
                } else {//支付宝的支付信息
                    if (TextUtils.isEmpty(obj.getString("msg"))) {
                        ToastUtils.showAppToast("订单创建失败请检查网络！");
                    } else {
                        String msg = obj.getString("msg");
                        // msg must carry three tagged segments: content, tradeNo and privateKey.
                        // If any opening or closing tag is absent, the order is reported as
                        // failed.
                        int contentStart = msg.indexOf("<content>");
                        int contentEnd = msg.indexOf("</content>");
                        int tradeNoStart = msg.indexOf("<tradeNo>");
                        int tradeNoEnd = msg.indexOf("</tradeNo>");
                        int keyStart = msg.indexOf("<privateKey>");
                        int keyEnd = msg.indexOf("</privateKey>");
                        if (contentStart == -1 || contentEnd == -1 || tradeNoStart == -1 || tradeNoEnd == -1
                                || keyStart == -1 || keyEnd == -1)
                            ToastUtils.showAppToast("订单创建失败请检查网络！");
                        else {
                            // Each start index is moved past its opening tag so substring returns
                            // only the inner text. For example, "<tradeNo>123</tradeNo>" at index
                            // 0 gives a start of 9 and an end of 12, which yields "123".
                            contentStart = contentStart + "<content>".length();
                            tradeNoStart = tradeNoStart + "<tradeNo>".length();
                            keyStart = keyStart + "<privateKey>".length();
                            String msgContent = msg.substring(contentStart, contentEnd);//待签名订单内容

                            // The trade number is kept on the activity in pendingTag for its later
                            // steps.
                            activity.pendingTag = msg.substring(tradeNoStart, tradeNoEnd);

                            String privateK = msg.substring(keyStart, keyEnd);//待签名私钥

                            // The fixed payment parameters are appended before signing, so the
                            // signature covers them.
                            msgContent += "&service=\"mobile.securitypay.pay\"";
                            msgContent += "&payment_type=\"1\"";
                            msgContent += "&_input_charset=\"utf-8\"";
                            msgContent += "&it_b_pay=\"30d\"";
                            msgContent += "&return_url=\"m.alipay.com\"";

                            // Only the first occurrence of "seller=" is renamed.
                            msgContent = msgContent.replaceFirst("seller=", "seller_id=");

                            DebugLog.logDebug("订单号为:" + activity.pendingTag);
                            DebugLog.logDebug("订单内容:" + msgContent);

                            // 对订单做RSA 签名
                            String sign = app.pay.RsaSigner.sign(msgContent, privateK);
                            DebugLog.logDebug("订单签名后的内容:" + sign);
                            try {
                                // 仅需对sign 做URL编码
                                sign = URLEncoder.encode(sign, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            // sign and sign_type are appended after signing, so they are not part
                            // of the signed text.
                            msgContent += "&sign=\"" + sign + "\"";

                            // 完整的符合支付宝参数规范的订单信息
                            msgContent += "&sign_type=\"RSA\"";

                            activity.launchPayTask(msgContent);


                        }
                    }
                }

            } else {
                ToastUtils.showAppToast("数据失败，请检查网络！");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        DebugLog.logDebug("创建订单失败:" + strMsg);
        WaitingDialog.dismiss();
        ToastUtils.showAppToast("订单信息获取失败！");
    }
}
