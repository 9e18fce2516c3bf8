/*
 * Loads the recharge options for PayDialog: a "Success" reply is parsed from its "Items" array
 * into rankList, the first two entries fill the two price slots and the second is preselected, and
 * any other outcome closes the dialog with a toast.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

import app.image.ImageDisplay;
import com.rentenia.xingzhizhul.weight.DebugLog;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeListCallback2 extends AjaxCallBack {
	final PayDialog owner;

	RechargeListCallback2(PayDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object t) {
		parseRechargeList((String) t);
	}

	public void parseRechargeList(String t) {
		super.onSuccess(t);
		WaitingDialog.dismiss();
		DebugLog.logDebug("充值列表:" + t);
		try {
			JSONObject object = new JSONObject(t);
			if (object.getString("code").equals("Success")) {
				Gson gson = new Gson();
				owner.rankList = gson.fromJson(object.getJSONArray("Items")
						.toString(), new ProductDetailRankTypeToken(this).getType());
				// At least two items are needed because both slots are filled; with 0 or 1 item
				// the dialog shows a toast and closes.
				if (owner.rankList.size() > 1) {
					owner.priceText1.setText(owner.rankList.get(0).getPrice()
							+ "元");
					owner.priceText2.setText(owner.rankList.get(1).getPrice()
							+ "元");
					owner.titleText1.setText(owner.rankList.get(0).getTitle());
					owner.titleText2.setText(owner.rankList.get(1).getTitle());
					ImageDisplay.displayImage(owner.productImage1, owner.rankList.get(0)
							.getPic());
					ImageDisplay.displayImage(owner.productImage2, owner.rankList.get(1)
							.getPic());
					// Preselects the second option, so pageSize holds its item id until the user
					// taps the first one.
					if (owner.rankList != null && owner.rankList.get(1) != null)
						owner.pageSize = owner.rankList.get(1).getItemId();
					(owner.findViewById(R.id.RlParent))
							.setVisibility(View.VISIBLE);
				} else {
					ToastUtils.showAppToast("支付信息获取失败，稍后重试");
					owner.finish();
				}
			} else {
				// A non-"Success" code closes the dialog and shows the server's "msg" as the toast
				// text.
				owner.finish();
				ToastUtils.showAppToast(object.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		WaitingDialog.dismiss();
		// A network failure also closes the dialog, since it has no options to show.
		owner.finish();
		ToastUtils.showAppToast("网络加载失败，请稍后重试");
	}
}
