/*
 * Handles the reply to completing a task: on success it shows the bonus, adds it to the activity's
 * bean total and balance label, sets the entity's status to 1 and redraws the list; otherwise it
 * shows the server message.
 */
package com.rentenia.xingzhizhul.topic.game;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import com.rentenia.xingzhizhul.weight.DebugLog;

/**
 * 
 * 提交任务接口内部类
 */
class SubmitTaskCallback extends AjaxCallBack {
	final SubmitTaskRunnable parent;

	SubmitTaskCallback(SubmitTaskRunnable submitTaskRunnable) {
		super();
		parent = submitTaskRunnable;
	}

	@Override
	public void onSuccess(Object obj) {
		handleClaimResponse((String) obj);
	}

	public void handleClaimResponse(String res) {
		super.onSuccess(res);
		DebugLog.logDebug("领取任务" + res);
		WaitingDialog.dismiss();
		try {
			JSONObject obj = new JSONObject(res);
			if (obj.getString("code").equals("Success")) {
				JSONObject task = obj.getJSONObject("Task");

				int beans = task.getInt("Bouns");
				ToastUtils.showCenteredLongToast("恭喜你获得" + beans + "豆");
				// The total is updated in place: a total of 120 with a Bouns of 30 becomes 150 and
				// is shown as text.
				parent.adapter.activity.beanTotal = beans
						+ parent.adapter.activity.beanTotal;
				parent.adapter.activity.yuETv.setText(""
						+ parent.adapter.activity.beanTotal);
				// Status 1 makes IntegralItemClickListener skip the download and check path for
				// this entity on later clicks.
				parent.entity.setStatus(1);
				parent.adapter.notifyDataSetChanged();
			} else {

				ToastUtils.showCenteredLongToast(obj.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ToastUtils.showCenteredLongToast("网络加载失败");
		WaitingDialog.dismiss();
	}
}
