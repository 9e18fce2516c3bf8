/*
 * On message 1, loads the picture URL of the topic at the layout's currentIndex into
 * bigPictureView, using display options built from defaultImageRes.
 */
package com.rentenia.xingzhizhul.weight;

import android.os.Handler;
import android.os.Message;

import app.image.ImageDisplay;

import com.rentenia.xingzhizhul.topic.TopicCatsEntity;

class GameAdImageHandler extends Handler {
    final GameAdvertisementLayout layout;

    GameAdImageHandler(GameAdvertisementLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // When the message arrives, currentIndex must be a valid index into topics, and that
            // element must be a TopicCatsEntity.
            ImageDisplay.displayImageWithOptions(layout.bigPictureView, ((TopicCatsEntity) layout.topics.get(layout.currentIndex)).getPic(),
                    ImageDisplay.optionsForResource(layout.defaultImageRes));
        }
    }
}
