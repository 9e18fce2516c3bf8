/*
 * Captures the generic type List<FeeListUserEntity> at runtime for Gson; the stored callback is
 * only kept as a field.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class FeeListUserTypeToken extends TypeToken<List<FeeListUserEntity>> {

	final AnchorVideoListCallback parentCallback;

	FeeListUserTypeToken(AnchorVideoListCallback anchorVideoListCallback) {
		parentCallback = anchorVideoListCallback;
	}
}
