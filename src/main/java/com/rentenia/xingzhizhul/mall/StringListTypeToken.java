/*
 * Captures List<String> as a generic type, so Gson can parse a JSON array of strings.
 */
package com.rentenia.xingzhizhul.mall;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
    StringListTypeToken(MallActivity activity) {
        this.activity = activity;
    }

    final MallActivity activity;
}
