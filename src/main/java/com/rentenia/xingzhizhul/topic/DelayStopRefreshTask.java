/*
 * Runnable that ends the detail screen's footer refresh, posted when loading more reviews is not
 * enabled.
 */
package com.rentenia.xingzhizhul.topic;

class DelayStopRefreshTask implements Runnable {
	final DetailLoadMoreListener listener;

	DelayStopRefreshTask(DetailLoadMoreListener paramDetailLoadMoreListener) {
		this.listener = paramDetailLoadMoreListener;
	}

	public void run() {
		this.listener.activity.pullToRefreshView.onFooterRefreshComplete();
	}
}
