/*
 * Network callback for the topic video detail request. Both paths close the waiting dialog, end
 * the pull-to-refresh header and clear isRequesting. On success, the reply is passed to
 * bindTopicData.
 */
package com.rentenia.xingzhizhul.topic;

import android.util.Log;

import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

class VideoDetailCallBack extends AjaxCallBack {

	final TopicVideoDetailActivity activity;

	VideoDetailCallBack(TopicVideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		this.handleDetailResponse((String) result);
	}

	public void handleDetailResponse(String result) {
		WaitingDialog.dismiss();
		activity.pullToRefreshView.onHeaderRefreshComplete();
		try {
			Log.d("t-----------1", result);
			TopicVideoDetailActivity.bindTopicData(activity, result);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Clearing the flag in finally allows the next request even when binding throws.
			activity.isRequesting = false;
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		WaitingDialog.dismiss();
		activity.pullToRefreshView.onHeaderRefreshComplete();
		activity.isRequesting = false;
	}

}
