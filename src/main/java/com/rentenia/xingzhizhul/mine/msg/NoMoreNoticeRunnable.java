/*
 * Posted by LoadMoreListener when no notice pages remain: it shows a no-more toast, then ends the
 * notice footer refresh so its indicator stops.
 */
package com.rentenia.xingzhizhul.mine.msg;

import com.rentenia.xingzhizhul.weight.ToastUtils;

final class NoMoreNoticeRunnable implements Runnable {
	final LoadMoreListener listener;
	NoMoreNoticeRunnable(LoadMoreListener listener) {
		this.listener = listener;
	}
	@Override
	public void run() {
		ToastUtils.showAppToast("没有更多通知了");
		listener.activity.noticeRefresh.onFooterRefreshComplete();
	}
}
