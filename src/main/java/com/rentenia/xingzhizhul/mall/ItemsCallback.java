package com.rentenia.xingzhizhul.mall;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Passes a successful response, cast to String, to TestPresh.parseItems. Failures use
 * AjaxCallBack's inherited handling.
 */
class ItemsCallback extends AjaxCallBack {
    final TestPresh activity;

    ItemsCallback(TestPresh activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        activity.parseItems((String) t);
    }
}
