/*
 * Gson type token for List<FeeVideoEntity>; UserProfileCallback passes its getType() when parsing
 * the "Content" video array.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class FeeVideoListTypeToken3 extends TypeToken<List<FeeVideoEntity>> {
	private final UserProfileCallback userProfileCallback;

	FeeVideoListTypeToken3(UserProfileCallback userProfileCallback) {
		this.userProfileCallback = userProfileCallback;
	}
}
