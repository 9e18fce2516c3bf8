/*
 * Attaches the image picked through UploadImgActivity to the comment view. It stores the path in
 * photoPath, shows a preview on photoButton, and makes the photo background and delete button
 * visible.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

import android.view.View;

import app.image.ImageDisplay;

import com.rentenia.xingzhizhul.common.UploadImgActivity;

/**
 * Activity的图片上传回调
 */
class ImageUploadCallback implements UploadImgActivity.UploadResultListener {
    final CommentBottomView bottomView;

    ImageUploadCallback(CommentBottomView view) {
        this.bottomView = view;
    }

    @Override
    public void onImageSelected(String filePath, boolean fromCamera) {
        bottomView.photoPath = filePath;

        ImageDisplay.displayImage(bottomView.photoButton, filePath);
        bottomView.photoBackground.setVisibility(View.VISIBLE);
        bottomView.deletePhotoButton.setVisibility(View.VISIBLE);
    }
}
