/*
 * Handles the footer pull on the private message list: it loads the next page while pages remain,
 * and otherwise posts a delayed no-more notice.
 */
package com.rentenia.xingzhizhul.mine.msg;

import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;

final class HistoryLoadMoreListener implements PullToRefreshView.OnFooterRefreshListener {
	final MyMessageActivity activity;
	HistoryLoadMoreListener(MyMessageActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
    	// Paging state is kept in static fields of MyMessageActivity; e.g. total 3 and current 2
    	// loads page 3, while current 3 takes the else branch.
    	if(MyMessageActivity.messagePageTotal > MyMessageActivity.messageCurrentPage){
    		activity.loadMessageList(MyMessageActivity.messageCurrentPage + 1);
    	}else{
    		
    		App.getInstance().mainHandler
		   	         .postDelayed(new NoMorePrivateMsgRunnable(HistoryLoadMoreListener.this), 500);
    	}
    }
}
