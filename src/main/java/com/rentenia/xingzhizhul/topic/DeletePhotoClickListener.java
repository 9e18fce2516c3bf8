/*
 * Removes one chosen photo from the topic post form. It drops the row view from the container and
 * the path from selectedImages, and shows the add hint again once no image remains.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;

class DeletePhotoClickListener implements View.OnClickListener {

    final ImageUploadCallback parent;
    final View view;
    final String imageUrl;

    DeletePhotoClickListener(ImageUploadCallback parent, View view, String imageUrl) {
        this.parent = parent;
        this.view = view;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View arg0) {
        parent.parent.container.removeView(view);
        parent.parent.activity.selectedImages.remove(imageUrl);
        // The hint is shown only when the last image is removed; ImageUploadCallback hides it on
        // each add.
        if (parent.parent.activity.selectedImages.size() < 1) {
            parent.parent.activity.addDescView.setVisibility(View.VISIBLE);
        }
    }

}
