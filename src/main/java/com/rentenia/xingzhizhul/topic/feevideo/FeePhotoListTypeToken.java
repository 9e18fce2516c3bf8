/*
 * Gson type token for List<FeeVideoPicListEntity>; UserProfileCallback passes its getType() when
 * parsing the "Photos" array into that generic list.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class FeePhotoListTypeToken extends TypeToken<List<FeeVideoPicListEntity>> {
	private final UserProfileCallback userProfileCallback;

	FeePhotoListTypeToken(UserProfileCallback userProfileCallback) {
		this.userProfileCallback = userProfileCallback;
	}
}
