package com.rentenia.xingzhizhul.mall;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Passes a successful response, cast to String, to TestScrollView.parseItems. Failures use
 * AjaxCallBack's inherited handling.
 */
class LoadFirstPageCallback extends AjaxCallBack {
    final TestScrollView activity;

    LoadFirstPageCallback(TestScrollView activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        activity.parseItems((String) t);
    }
}
