/*
 * Captures List<TopicCommentEntity> so Gson can deserialize a JSON array of comments into that
 * list.
 */
package com.rentenia.xingzhizhul.mall.detail;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class TopicCommentListToken extends TypeToken<List<TopicCommentEntity>> {
    final ProductPicInfoFragment fragment;

    TopicCommentListToken(ProductPicInfoFragment fragment) {
        this.fragment = fragment;
    }
}
