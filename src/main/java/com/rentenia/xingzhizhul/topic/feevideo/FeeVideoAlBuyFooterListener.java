/*
 * Footer pull-to-refresh listener that loads nothing: it at once tells the activity's
 * pullRefreshView1 the footer refresh is complete, closing the footer again.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class FeeVideoAlBuyFooterListener implements PullToRefreshView.OnFooterRefreshListener {
    private final FeeVideoAlBuyActivity fvap;

    FeeVideoAlBuyFooterListener(FeeVideoAlBuyActivity fvap) {
        this.fvap = fvap;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        fvap.pullRefreshView1.onFooterRefreshComplete();
    }
}
