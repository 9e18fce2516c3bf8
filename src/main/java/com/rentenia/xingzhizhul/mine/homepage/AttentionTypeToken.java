/*
 * Subclassing TypeToken keeps List<MineAttentionEntity> available at runtime, so Gson builds typed
 * elements.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AttentionTypeToken extends TypeToken<List<MineAttentionEntity>> {
    final AttentionCallBack callback;

    AttentionTypeToken(AttentionCallBack callback) {
        super();
        this.callback = callback;
    }
}
