/*
 * On message 1, refreshes the AdLayout's title, description and image from the ads entry at
 * currentIndex, loading the picture with options built from defaultImageRes, so that posting 1
 * after changing currentIndex brings the views in line.
 */
package com.rentenia.xingzhizhul.weight;

import android.os.Handler;
import android.os.Message;

import app.image.ImageDisplay;

class AdLayoutUpdateHandler extends Handler {
    final AdLayout owner;

    AdLayoutUpdateHandler(AdLayout layout) {
        this.owner = layout;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            // currentIndex must be a valid index into ads when the message is handled.
            this.owner.titleView.setText(((AsmTuiJianEntity) this.owner.ads
                    .get(this.owner.currentIndex)).getTitle());
            this.owner.descView.setText(((AsmTuiJianEntity) this.owner.ads
                    .get(this.owner.currentIndex)).getDesc());
            ImageDisplay.displayImageWithOptions(this.owner.currentImage,
                    ((AsmTuiJianEntity) this.owner.ads.get(this.owner.currentIndex))
                            .getPic(), ImageDisplay
                            .optionsForResource(this.owner.defaultImageRes));
        }

    }
}
