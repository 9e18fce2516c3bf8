package com.rentenia.xingzhizhul.mall;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class RecommProListTypeToken extends TypeToken<List<RecommEntity>> {
    RecommProListTypeToken(RecommProList activity) {
        this.activity = activity;
    }

    final RecommProList activity;
}
