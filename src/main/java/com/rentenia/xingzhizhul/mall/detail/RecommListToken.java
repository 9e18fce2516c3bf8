/*
 * Captures List<RecommEntity> for Gson; FooterCommentCallBack uses it to turn a page's content
 * array into recommendation rows.
 */
package com.rentenia.xingzhizhul.mall.detail;

import com.rentenia.xingzhizhul.mall.RecommEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RecommListToken extends TypeToken<List<RecommEntity>> {
    final FooterCommentCallBack callBack;

    RecommListToken(FooterCommentCallBack callBack) {
        this.callBack = callBack;
    }
}
