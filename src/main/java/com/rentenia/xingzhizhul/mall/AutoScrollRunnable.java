package com.rentenia.xingzhizhul.mall;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AutoScrollRunnable extends TypeToken<List<RecommEntity>> {
    AutoScrollRunnable(TestPresh activity) {
        this.activity = activity;
    }

    final TestPresh activity;
}
