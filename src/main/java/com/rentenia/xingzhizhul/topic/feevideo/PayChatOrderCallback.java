/*
 * Parses the reply to an order request made from PayChatDialog, then starts WeChat pay when
 * payType is 2 or Alipay otherwise, passing the server's "msg" string as the order data.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.text.TextUtils;

import com.rentenia.xingzhizhul.weight.DebugLog;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PayChatOrderCallback extends AjaxCallBack {
	final PayChatDialog dialog;
	final int payType;

	PayChatOrderCallback(PayChatDialog dialog, int payType) {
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
		DebugLog.logDebug("支付系统" + t);
		WaitingDialog.dismiss();
		// A missing "code" or "msg" key throws JSONException, which is only printed; the waiting
		// dialog has already been dismissed above.
		try {
			JSONObject object = new JSONObject(t);
			if (object.getString("code").equals("Success")) {
				// WeChat is started even with an empty "msg"; only the Alipay branch checks for
				// empty and shows a toast instead.
				if (payType == 2) {
					dialog.startWechatPay(object.getString("msg"));
				} else {
					if (TextUtils.isEmpty(object.getString("msg"))) {
						ToastUtils.showAppToast("订单创建失败请检查网络！");
					} else {
						String msg = object.getString("msg");
						dialog.startAlipayPay(msg);
					}
				}
			} else {
				ToastUtils.showAppToast("数据失败，请检查网络！");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
