/*
 * Posted by DetailRefreshListener when no older chat page remains to load. When run, it toasts
 * that all records are loaded and ends the pull view's header refresh.
 */
package com.rentenia.xingzhizhul.mine.msg;

import com.rentenia.xingzhizhul.weight.ToastUtils;

class DetailLoadCompleteRunnable implements Runnable {

	final DetailRefreshListener listener;

	DetailLoadCompleteRunnable(DetailRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		ToastUtils.showAppToast("所有记录已加载！");
		listener.activity.pullView.onHeaderRefreshComplete();
	}

}
