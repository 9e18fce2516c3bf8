package com.rentenia.xingzhizhul.mall;

import net.tsz.afinal.http.AjaxCallBack;

class NewPassWatcher extends AjaxCallBack {
    final RecommProList activity;

    NewPassWatcher(RecommProList activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        activity.cacheNoList((String) t);
        activity.parseRandomProducts((String) t);
    }
}
