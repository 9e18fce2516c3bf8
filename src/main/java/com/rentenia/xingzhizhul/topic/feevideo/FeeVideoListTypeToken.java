/*
 * Captures List<FeeVideoEntity> as a runtime type for Gson; the stored callback is only kept as a
 * field.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class FeeVideoListTypeToken extends TypeToken<List<FeeVideoEntity>> {

	final FeeVideoListCallback parentCallback;

	FeeVideoListTypeToken(FeeVideoListCallback feeVideoListCallback) {
		parentCallback = feeVideoListCallback;
	}
}
