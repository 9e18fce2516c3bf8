/*
 * Gson type token capturing List<AsmTuiJianEntity>, so a JSON array can be read into that generic
 * list despite type erasure.
 */
package com.rentenia.xingzhizhul.classify;

import com.rentenia.xingzhizhul.weight.AsmTuiJianEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RecommendTypeToken extends TypeToken<List<AsmTuiJianEntity>> {
    final ClassifyActivity activity;

    RecommendTypeToken(ClassifyActivity activity) {
        this.activity = activity;
    }
}
