package com.rentenia.xingzhizhul.mall;

import net.tsz.afinal.http.AjaxCallBack;

class RecommItemsCallback extends AjaxCallBack {
    final RecommProList activity;

    RecommItemsCallback(RecommProList activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        activity.cacheNoList((String) t);
        activity.parseRandomProducts((String) t);
    }
}
