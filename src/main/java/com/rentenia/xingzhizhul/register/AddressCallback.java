/*
 * Handles the reply to the address request made after login. On a "Success" code it turns the
 * service's address into a local AddressEntity, stores its mobile number in settings under
 * "shl_user_phone" and saves it through AddressDao. On every outcome the waiting dialog is
 * dismissed and the LoginActivity is finished, so the login screen closes even when no address was
 * stored. Those outcomes are success, unreadable JSON and network failure.
 */
package com.rentenia.xingzhizhul.register;

import app.util.SettingsPrefs;

import com.rentenia.xingzhizhul.address.AddressDao;
import com.rentenia.xingzhizhul.address.AddressEntity;
import com.rentenia.xingzhizhul.address.AddressForServiceEntity;
import com.rentenia.xingzhizhul.weight.DebugLog;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AddressCallback extends AjaxCallBack {

	final LoginActivity activity;

	AddressCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		handleAddressResponse((String) t);
	}

	public void handleAddressResponse(String t) {
		super.onSuccess(t);
		DebugLog.logDebug("登录后获取的收货地址信息:" + t);
		WaitingDialog.dismiss();
		try {
			JSONObject jo = new JSONObject(t);
			String code = jo.getString("code");
			if (code.equals("Success")) {
				Gson gson = new Gson();
				// The address sits in the "msg" field, so that field is read as a string and then
				// parsed a second time by Gson into the service-side entity.
				AddressForServiceEntity item = gson.fromJson(jo.getString("msg"), AddressForServiceEntity.class);
				AddressEntity aItem = new AddressEntity(item.getCity(), item.getProvince(), item.getCityId(),
						item.getProId(), item.getRealName(), item.getAddr(), item.getMobile());
				SettingsPrefs.putString("shl_user_phone", aItem.getS_mobile());

				AddressDao.saveAddress(aItem);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached after both the success path and a caught JSONException, so a bad reply still
		// closes the screen.
		activity.finish();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		WaitingDialog.dismiss();
		activity.finish();
	}
}
