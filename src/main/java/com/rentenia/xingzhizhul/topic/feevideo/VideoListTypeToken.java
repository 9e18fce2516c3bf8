package com.rentenia.xingzhizhul.topic.feevideo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Type token for the third tab's video list.
 */
class VideoListTypeToken extends TypeToken<List<FeeVideoEntity>> {
    final FeeVideoListPageCallback owner;

    VideoListTypeToken(FeeVideoListPageCallback feevideolistpagecallback) {
        owner = feevideolistpagecallback;
    }
}
