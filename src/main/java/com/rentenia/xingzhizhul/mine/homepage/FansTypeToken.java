/*
 * Subclassing TypeToken keeps List<MineFansEntity> at runtime, so Gson builds typed elements.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class FansTypeToken extends TypeToken<List<MineFansEntity>> {
    final FansCallBack callback;

    FansTypeToken(FansCallBack callback) {
        super();
        this.callback = callback;
    }
}
