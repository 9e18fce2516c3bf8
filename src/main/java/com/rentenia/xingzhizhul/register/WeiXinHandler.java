/*
 * A Handler for LoginActivity that receives a WeChat result in message 0 and passes it to
 * fetchUserInfo. If the result is null, or lacks an openid, access token or refresh token, it
 * falls back to the JSON saved under "Wx_Date" in settings. It returns without action when nothing
 * is saved or the saved JSON parses to null.
 */
package com.rentenia.xingzhizhul.register;

import app.util.SettingsPrefs;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;

class WeiXinHandler extends Handler {

	final LoginActivity activity;

	WeiXinHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Messages with any other what value are ignored.
		if (msg.what == 0) {
			WeiXinResultEntity entity = (WeiXinResultEntity) msg.obj;
			if (entity == null || TextUtils.isEmpty(entity.getOpenid())
					|| TextUtils.isEmpty(entity.getAccess_token())
					|| TextUtils.isEmpty(entity.getRefresh_token())) {
				// fall back to the saved WeChat result
				if (!TextUtils.isEmpty(SettingsPrefs.getString2("Wx_Date"))) {
				    Gson gson = new Gson();
					entity = gson.fromJson(SettingsPrefs
							.getString2("Wx_Date"), WeiXinResultEntity.class);
					if (entity == null) {
						return;
					}
				} else {
					return;
				}
			}
			activity.fetchUserInfo(entity);
		}
	}
}
