/*
 * Passes the string body of a finished HTTP request to the order list activity, then ends that
 * activity's pull-to-refresh animation. The animation is ended after a success, after a failure,
 * and even when handling the response throws. When mode is 1 the header refresh is completed and
 * stamped with the current local time. Any other mode completes the footer refresh.
 */
package com.rentenia.xingzhizhul.mall.orders;

import com.rentenia.xingzhizhul.weight.DebugLog;

import java.util.Date;

import net.tsz.afinal.http.AjaxCallBack;

class OrderListCallback extends AjaxCallBack {

	final OrderListActivity activity;
	/**
	 * Refresh direction: 1 finishes the header (pull-down) refresh, and any other value finishes
	 * the footer one.
	 */
	final int mode;

	OrderListCallback(OrderListActivity activity, int mode) {
		super();
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onSuccess(Object arg0) {
		// The body is cast to String, so this callback relies on the request delivering its
		// response as text.
		String result = (String) arg0;
		handleResponse(result);
	}

	@Override // 网络请求失败时调用
	public void onFailure(Throwable arg0, int arg1, String arg2) {
		// The refresh view may not exist, so it is checked before the matching refresh is ended.
		if (activity.refreshView != null) {
			if (mode == 1)
				activity.refreshView.onHeaderRefreshComplete(new Date().toLocaleString());
			else
				activity.refreshView.onFooterRefreshComplete();
		}
	}

	public void handleResponse(String result) {
		DebugLog.logDebug("获取" + result);
		try {
			activity.handleListResponse(result);

		} catch (Exception e) {
			// Returning from the catch still runs the finally block, so a response that fails to
			// parse still stops the spinner, and the exception is dropped.
			return;
		} finally {
			if (activity.refreshView != null) {
				if (mode == 1)
					activity.refreshView.onHeaderRefreshComplete(new Date().toLocaleString());
				else
					activity.refreshView.onFooterRefreshComplete();
			}

		}

	}
}
