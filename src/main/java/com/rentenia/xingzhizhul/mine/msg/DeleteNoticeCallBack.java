/*
 * Handles the server reply to a notice delete request made by MyMessageActivity. The waiting
 * dialog is dismissed on both success and failure. A reply whose code field is "Success" restarts
 * the notice list's header refresh and taps deleteIcon again. Any other code shows the reply's msg
 * text as a toast.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.text.TextUtils;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import com.rentenia.xingzhizhul.weight.DebugLog;

class DeleteNoticeCallBack extends AjaxCallBack {
	final MyMessageActivity activity;

	DeleteNoticeCallBack(MyMessageActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onSuccess(Object paramT) {
		// The response body arrives as Object and is cast to String before it is parsed.
		onNoticeDeleted((String) paramT);
	}// end method onSuccess

	public void onNoticeDeleted(String responseText) {
		super.onSuccess(responseText);
		WaitingDialog.dismiss();
		DebugLog.logDebug("删除通知返回:" + responseText);
		if (TextUtils.isEmpty(responseText)) {
			ToastUtils.showAppToast("删除失败");
			// An empty body shows the failure toast and still taps deleteIcon, as success does,
			// but the notice list is not refreshed.
			activity.deleteIcon.performClick();
		} else {
			try {
				// A reply without a code or msg key makes getString throw JSONException, which is
				// only printed, so no toast or refresh follows.
				JSONObject jsonResult = new JSONObject(responseText);
				if (jsonResult.getString("code").equals("Success")) {
					activity.noticeRefresh.startHeaderRefresh();
					activity.deleteIcon.performClick();
				} else {
					ToastUtils.showAppToast(jsonResult.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}
		}

	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		DebugLog.logDebug("删除通知返回:" + t);
		ToastUtils.showAppToast("删除失败");
		WaitingDialog.dismiss();
	}
}
