package com.rentenia.xingzhizhul.mall;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures List<MallIndexEntity> for Gson; the activity field is unused here.
 */
class MallIndexTypeToken7 extends TypeToken<List<MallIndexEntity>> {
    MallIndexTypeToken7(MallActivity activity) {
        this.activity = activity;
    }

    final MallActivity activity;
}
