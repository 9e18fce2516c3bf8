/*
 * Holds a HistoryLoadMoreListener. When run, it toasts that there are no more private messages and
 * stops the message list's footer refresh.
 */
package com.rentenia.xingzhizhul.mine.msg;

import com.rentenia.xingzhizhul.weight.ToastUtils;

class NoMorePrivateMsgRunnable implements Runnable {
	
	final HistoryLoadMoreListener host;

	NoMorePrivateMsgRunnable(HistoryLoadMoreListener _host) {
		host = _host;
	}

	@Override
	public void run() {
		ToastUtils.showAppToast("没有更多私信了");
		host.activity.messageRefresh.onFooterRefreshComplete();
	}

}
