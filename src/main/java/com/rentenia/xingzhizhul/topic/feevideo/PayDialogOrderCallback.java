/*
 * Handles the reply to the order PayDialog submits: on a "Success" code the "msg" value goes to
 * startWechatPay when payType is 2 and to startAlipayPay otherwise.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.text.TextUtils;

import com.rentenia.xingzhizhul.weight.DebugLog;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PayDialogOrderCallback extends AjaxCallBack {
	final PayDialog dialog;
	final int payType;

	PayDialogOrderCallback(PayDialog dialog, int payType) {
		super();
		this.dialog = dialog;
		this.payType = payType;
	}

	@Override
	public void onSuccess(Object t) {
		parseResult((String) t);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		WaitingDialog.dismiss();
		ToastUtils.showAppToast("订单创建失败请检查网络！");
	}

	public void parseResult(String t) {
		super.onSuccess(t);
		// The spinner is closed before parsing, so it disappears on every reply, including
		// malformed JSON.
		WaitingDialog.dismiss();
		DebugLog.logDebug("支付系统" + t);
		try {
			JSONObject object = new JSONObject(t);
			if (object.getString("code").equals("Success")) {
				if (payType == 2) {
					dialog.startWechatPay(object.getString("msg"));
				} else {
					// Alipay needs a non-empty order string; an empty one yields a toast and no
					// payment screen.
					if (TextUtils.isEmpty(object.getString("msg"))) {
						ToastUtils.showAppToast("订单创建失败请检查网络！");
					} else {
						String msg = object.getString("msg");
						dialog.startAlipayPay(msg);
					}
				}
			} else {
				// Any code other than "Success" ends here with a toast, without closing or
				// changing the dialog.
				ToastUtils.showAppToast("数据失败，请检查网络！");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
