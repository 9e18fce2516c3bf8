package com.rentenia.xingzhizhul.mall;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Passes the next page's response, cast to String, to TestScrollView.parseItems, the same parser
 * the first page uses.
 */
class LoadNextPageCallback extends AjaxCallBack {
    final TestScrollView activity;

    LoadNextPageCallback(TestScrollView activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        activity.parseItems((String) t);
    }
}
