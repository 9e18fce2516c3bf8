package com.rentenia.xingzhizhul.mall;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class LayoutReadyListener extends TypeToken<List<RecommEntity>> {
    LayoutReadyListener(RecommProList activity) {
        this.activity = activity;
    }

    final RecommProList activity;
}
