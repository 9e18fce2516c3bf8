/*
 * Opens the image picker for a topic post, unless 8 images are already selected. It logs event
 * 3016 first. Picked images come back through ImageUploadCallback, which adds rows into container.
 */
package com.rentenia.xingzhizhul.topic;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.common.UploadImgActivity;

class UploadImageClickListener implements View.OnClickListener {

    final TopicPostActivity activity;
    final Context context;
    final LinearLayout container;

    UploadImageClickListener(TopicPostActivity activity, final Context context, final LinearLayout container) {
        this.activity = activity;
        this.context = context;
        this.container = container;
    }

    @Override
    public void onClick(final View v) {

        App.logEvent(context, "3016");
        // At exactly 8 selected, e.g. after the eighth add, only the limit message is shown.
        if (activity.selectedImages.size() >= 8) {
            activity.showMessage("图片最多上传8张！");
        } else {
            boolean isCrop = true;
            // The picker is launched from BaseActivity.currentActivity with cropping on, and
            // activity.maxImageCount is passed as its limit.
            UploadImgActivity.launchWithOptions(BaseActivity.currentActivity, new ImageUploadCallback(this), isCrop,
                    activity.maxImageCount);
        }
    }

}
