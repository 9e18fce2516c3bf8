/*
 * Captures List<PictureBrowsingBannerEntity> through TypeToken subclassing, so Gson can build the
 * banner list with the right element type.
 */
package com.rentenia.xingzhizhul.topic;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class PictureBannerListToken extends
        TypeToken<List<PictureBrowsingBannerEntity>> {
    final PictureBannerCallback owner;

    PictureBannerListToken(PictureBannerCallback paramPictureBannerCallback) {
        this.owner = paramPictureBannerCallback;
    }
}
