/*
 * Gives Gson the full generic type, a List of ProductDetailCommitEntity, so the product review
 * array is parsed into typed entries rather than untyped maps.
 */
package com.rentenia.xingzhizhul.mall.detail;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CommentListTypeToken extends TypeToken<List<ProductDetailCommitEntity>> {
    final ProductDetailCallBack owner;

    CommentListTypeToken(ProductDetailCallBack owner) {
        this.owner = owner;
    }
}
