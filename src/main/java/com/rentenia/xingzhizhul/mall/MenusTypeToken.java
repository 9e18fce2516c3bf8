/*
 * Captures List<MenusEntity> as a generic type, so Gson can parse a JSON array into menu entries.
 */
package com.rentenia.xingzhizhul.mall;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class MenusTypeToken extends TypeToken<List<MenusEntity>> {
    MenusTypeToken(MallActivity activity) {
        this.activity = activity;
    }

    final MallActivity activity;
}
