/*
 * Activity that receives callbacks from the WeChat SDK after a login or share request and reports
 * the outcome. onCreate and onNewIntent hand the launching intent to IWXAPI.handleIntent, which
 * calls back into onResp. The static isShareMode flag chooses the branch: a successful login
 * stores the authorization code in the static authCode, while sharing broadcasts an ok or unok
 * result. Every response handled in onResp finishes the activity.
 */
package com.rentenia.xingzhizhu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.AppKeys;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	public static final boolean DEBUG_MODE = true;
	public static final boolean TEST_MODE = false;
	public static boolean isShareMode = true;// 判断是否是分享 还是登录启动的当前页
	public static String authCode = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		// The api must be created here before handleIntent, because onNewIntent reuses this field.
		api = WXAPIFactory.createWXAPI(this, AppKeys.wxAppId);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent consistent with the response now being
		// handled.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (!isShareMode) {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK: {
				// Only a successful login response is cast to SendAuth.Resp, and its code is kept
				// in the static authCode.
				SendAuth.Resp authResp = (SendAuth.Resp) resp;
				authCode = authResp.code;
				ToastUtils.showAppToast("登录成功");
				WXEntryActivity.this.finish();
			}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL: {
				ToastUtils.showAppToast("登录取消");
				WXEntryActivity.this.finish();
			}
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED: {
				// Login Auth was denied.
				ToastUtils.showAppToast("登录被拒绝");
				WXEntryActivity.this.finish();
				break;
			}
			case BaseResp.ErrCode.ERR_SENT_FAILED: {
				Toast.makeText(this, "发送返回", Toast.LENGTH_LONG).show();
				WXEntryActivity.this.finish();
			}
				break;
			default: {
				Toast.makeText(this, "发送返回", Toast.LENGTH_LONG).show();
				WXEntryActivity.this.finish();
				break;
			}
			}
		} else {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				// Both outcomes use the same action and differ only in the code extra, so one
				// receiver registered for that action sees every share result.
				Intent intent = new Intent("com.shuilulu.xzz.share");
				intent.putExtra("code", "ok");
				this.sendBroadcast(intent);
			} else {
				Intent intent = new Intent("com.shuilulu.xzz.share");
				intent.putExtra("code", "unok");
				this.sendBroadcast(intent);
			}
			WXEntryActivity.this.finish();
		}
	}
}
