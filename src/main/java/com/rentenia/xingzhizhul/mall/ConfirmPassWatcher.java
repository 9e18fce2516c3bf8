package com.rentenia.xingzhizhul.mall;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ConfirmPassWatcher extends TypeToken<List<RecommEntity>> {
    ConfirmPassWatcher(RecommProList activity) {
        this.activity = activity;
    }

    final RecommProList activity;
}
