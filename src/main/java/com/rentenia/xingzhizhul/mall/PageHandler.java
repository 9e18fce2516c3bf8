package com.rentenia.xingzhizhul.mall;

import net.tsz.afinal.http.AjaxCallBack;

class PageHandler extends AjaxCallBack {
    final TestPresh activity;

    PageHandler(TestPresh activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        activity.parseItems((String) t);
    }
}
