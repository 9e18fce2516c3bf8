/*
 * Handles the reply to claiming a points task. On success it stores the returned user task id on
 * the entity, records the entity in the adapter's pending tasks by package name, and opens the
 * download confirmation whose confirm step adds a row through AddTaskItemCallback; otherwise the
 * server message is shown.
 */
package com.rentenia.xingzhizhul.topic.game;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import app.download.AdActions;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import com.rentenia.xingzhizhul.weight.DebugLog;

/**
 * 领取任务接口内部
 * 
 */
class StartTaskCallback extends AjaxCallBack {
	final IntegralCenterAdapter adapter;
	final IntegralCenterEntity entity;

	StartTaskCallback(IntegralCenterAdapter integralCenterAdapter,
			IntegralCenterEntity entity) {
		adapter = integralCenterAdapter;
		this.entity = entity;
	}

	@Override
	public void onSuccess(Object obj) {
		handleStartTaskResponse((String) obj);
	}

	public void handleStartTaskResponse(String res) {
		super.onSuccess(res);
		DebugLog.logDebug("领取任务" + res);
		// The waiting dialog is closed before parsing, so it closes on success, server error and
		// parse failure alike.
		WaitingDialog.dismiss();
		try {
			JSONObject obj = new JSONObject(res);
			if (obj.getString("code").equals("Success")) {
				JSONObject task = obj.getJSONObject("Task");
				// SubmitTaskRunnable later sends this id to complete the task, so it must be set
				// before any submit runs.
				entity.setUserTaskId(task.getInt("UserTaskId"));

				// 添加到待完成任务列表
				adapter.pendingTasks.put(entity.getPacketName(), entity);

				AdActions.instance.confirmAndStartWithCallback(adapter.activity,
						entity.getAppUrl(), entity.getName(),
						entity.getPacketName(), entity.getTaskId(),
						new AddTaskItemCallback(this));
			} else {

				ToastUtils.showCenteredLongToast(obj.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ToastUtils.showCenteredLongToast("网络加载失败");
		WaitingDialog.dismiss();
	}
}
