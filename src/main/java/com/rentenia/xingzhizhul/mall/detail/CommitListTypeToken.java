package com.rentenia.xingzhizhul.mall.detail;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures the generic List<TopicCommentEntity> type for Gson, which erasure would
 * otherwise lose.
 */
class CommitListTypeToken extends TypeToken<List<TopicCommentEntity>>
{
	CommitListTypeToken(ProductPicFragment productPicFragment) {
		this.productPicFragment = productPicFragment;
	}

	final ProductPicFragment productPicFragment;
}
