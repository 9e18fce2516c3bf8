package com.rentenia.xingzhizhul.mall.detail;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures the generic List<ProductDetailCommitEntity> type for Gson, which erasure would
 * otherwise lose.
 */
class CommitListTypeToken extends TypeToken<List<ProductDetailCommitEntity>>
{
	CommitListTypeToken(ProductPicFragment productPicFragment) {
		this.productPicFragment = productPicFragment;
	}

	final ProductPicFragment productPicFragment;
}
