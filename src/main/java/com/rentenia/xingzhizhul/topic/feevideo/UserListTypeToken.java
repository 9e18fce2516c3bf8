/*
 * Gson type token whose getType() yields List<FeeListUserEntity>, used to decode the user list
 * Content array.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class UserListTypeToken extends TypeToken<List<FeeListUserEntity>> {
    final UserVideoListCallback owner;

    UserListTypeToken(UserVideoListCallback uservideolistcallback) {
        owner = uservideolistcallback;
    }
}
