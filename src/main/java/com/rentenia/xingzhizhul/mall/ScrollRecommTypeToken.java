/*
 * Captures List<RecommEntity> for Gson, the same list type as RecommListTypeToken but built from a
 * TestScrollView.
 */
package com.rentenia.xingzhizhul.mall;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ScrollRecommTypeToken extends TypeToken<List<RecommEntity>> {
    ScrollRecommTypeToken(TestScrollView scrollView) {
        this.scrollView = scrollView;
    }

    final TestScrollView scrollView;
}
