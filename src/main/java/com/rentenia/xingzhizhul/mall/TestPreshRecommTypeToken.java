package com.rentenia.xingzhizhul.mall;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class TestPreshRecommTypeToken extends TypeToken<List<RecommEntity>> {
    TestPreshRecommTypeToken(TestPresh activity) {
        this.activity = activity;
    }

    final TestPresh activity;
}
