/*
 * Handles the footer pull on the notice list: it loads the next page while pages remain, and
 * otherwise posts a delayed no-more toast.
 */
package com.rentenia.xingzhizhul.mine.msg;

import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;

final class LoadMoreListener implements PullToRefreshView.OnFooterRefreshListener {
	final MyMessageActivity activity;
	LoadMoreListener(MyMessageActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
    	// Reads the static paging fields of MyMessageActivity; e.g. total 4 and current 1 loads
    	// page 2, while current 4 posts NoMoreNoticeRunnable.
    	if(MyMessageActivity.noticePageTotal > MyMessageActivity.noticeCurrentPage){
    		activity.loadNoticeList(MyMessageActivity.noticeCurrentPage + 1);
    	}else{
    		
    		App.getInstance().mainHandler
		   	         .postDelayed(new NoMoreNoticeRunnable(LoadMoreListener.this), 500);
    	}
    	
    }
}
