/*
 * On a header pull of the notice list, reloads it from page 1 through
 * MyMessageActivity.loadNoticeList.
 */
package com.rentenia.xingzhizhul.mine.msg;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

final class RefreshTopListener implements PullToRefreshView.OnHeaderRefreshListener {
	final MyMessageActivity activity;
	RefreshTopListener(MyMessageActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
    	activity.loadNoticeList(1);
    }
}
