package com.rentenia.xingzhizhul.mall;

import net.tsz.afinal.http.AjaxCallBack;

class PageTouchListener extends AjaxCallBack {
    final TestPresh activity;

    PageTouchListener(TestPresh activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        activity.parseItems((String) t);
    }
}
