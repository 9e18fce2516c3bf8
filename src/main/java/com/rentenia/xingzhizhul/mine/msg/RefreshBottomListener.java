/*
 * On a header pull of the private message list, reloads it from page 1 through
 * MyMessageActivity.loadMessageList.
 */
package com.rentenia.xingzhizhul.mine.msg;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

final class RefreshBottomListener implements PullToRefreshView.OnHeaderRefreshListener {
	final MyMessageActivity activity;
	RefreshBottomListener(MyMessageActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
    	activity.loadMessageList(1);
    }
}
