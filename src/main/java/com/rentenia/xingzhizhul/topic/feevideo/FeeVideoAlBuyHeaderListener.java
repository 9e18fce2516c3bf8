/*
 * Header pull-to-refresh listener that reloads the activity's top section by calling loadTopData
 * each time the list is pulled down.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.rentenia.xingzhizhul.weight.PullToRefreshView;

class FeeVideoAlBuyHeaderListener implements PullToRefreshView.OnHeaderRefreshListener {
    private final FeeVideoAlBuyActivity fvab;

    FeeVideoAlBuyHeaderListener(FeeVideoAlBuyActivity fvab) {
        this.fvab = fvab;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        fvab.loadTopData();
    }
}
