/*
 * Activity that receives payment results from the WeChat SDK, shows a toast for the outcome and
 * finishes itself. onCreate and onNewIntent route intents through IWXAPI.handleIntent into onResp.
 * On success it calls initNetworkLayout on the static instance fields of PayBaseActivity and
 * OrderSuccessActivity when they are set.
 */
package com.rentenia.xingzhizhu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.AppKeys;
import com.rentenia.xingzhizhul.PayBaseActivity;
import com.rentenia.xingzhizhul.comfirmorder.OrderSuccessActivity;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		api = WXAPIFactory.createWXAPI(this, AppKeys.wxAppId);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: WeChat pay response
		if (resp.getType() == 5) {
			// errCode 1 and ERR_OK both take the success path: a toast plus a call on each of the
			// two static instances.
			if (resp.errCode == 1) {
				ToastUtils.showAppToast("支付成功！");
				// Either static instance may be null, so each is checked before the call.
				if (PayBaseActivity.instance != null) {
					PayBaseActivity.instance.initNetworkLayout();
				}
				if (OrderSuccessActivity.instance != null) {
					OrderSuccessActivity.instance.initNetworkLayout();
				}
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				ToastUtils.showAppToast("你取消了支付，请再次尝试");
			} else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
				ToastUtils.showAppToast("微信支付失败!");
			} else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				ToastUtils.showAppToast("支付成功！");
				if (PayBaseActivity.instance != null) {
					PayBaseActivity.instance.initNetworkLayout();
				}
				if (OrderSuccessActivity.instance != null) {
					OrderSuccessActivity.instance.initNetworkLayout();
				}
			} else {
				ToastUtils.showAppToast("微信支付失败!");
			}
			WXPayEntryActivity.this.finish();
		} else {
			// Non-payment responses finish without any toast.
			WXPayEntryActivity.this.finish();
		}
	}
}
