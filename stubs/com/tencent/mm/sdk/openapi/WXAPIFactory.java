// Stand-in for the WeChat SDK's WXAPIFactory (sign-in, share and pay; no registry serves it). There is no
// WeChat here: getWXAppSupportAPI() answers supportApi (0 = not installed), sendReq only records the
// request in sentRequests, and no answer ever comes by itself, so nothing is signed in, shared or paid.
// Only a test's own call reply(resp) sets the answer that the next handleIntent hands to onResp.
package com.tencent.mm.sdk.openapi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

	public static volatile int supportApi = 0;
	public static final List<BaseReq> sentRequests = Collections.synchronizedList(new ArrayList<BaseReq>());
	private static BaseResp nextResp;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		// appId and checkSignature are ignored here, unlike the WeChat SDK.
		return new StandInApi();
	}

	public static synchronized void reply(BaseResp resp) {
		nextResp = resp;
	}

	private static synchronized BaseResp takeReply() {
		BaseResp resp = nextResp;
		nextResp = null;
		return resp;
	}

	private static class StandInApi implements IWXAPI {

		public boolean registerApp(String appId) {
			return true;
		}

		public int getWXAppSupportAPI() {
			return supportApi;
		}

		public boolean sendReq(BaseReq req) {
			sentRequests.add(req);
			return supportApi != 0;
		}

		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			BaseResp resp = takeReply();
			if (resp == null) {
				return false;
			}
			handler.onResp(resp);
			return true;
		}
	}
}
