/*
 * Receives each image chosen on the upload screen for a topic post. It records the path in the
 * activity's selectedImages and inflates a preview row with a delete button. The row goes into the
 * listener's container, and the add hint is hidden.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.image.ImageDisplay;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.common.UploadImgActivity;

class ImageUploadCallback implements UploadImgActivity.UploadResultListener {

    final UploadImageClickListener parent;

    ImageUploadCallback(UploadImageClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onImageSelected(String path, boolean isSelected) {
        // The path is added before the view is built, so the list and the container rows stay in
        // step one-to-one.
        parent.activity.selectedImages.add(path);
        final View item = LayoutInflater.from(parent.activity).inflate(R.layout.topic_post_image_item,
                                                                       null);

        ImageView btnDele = (ImageView) item.findViewById(R.id.delPhotoBt);
        // The delete listener gets this row and this path, so it removes exactly what this call
        // added.
        btnDele.setOnClickListener(new DeletePhotoClickListener(this, item, path));

        // 图片
        ImageView img = (ImageView) item.findViewById(R.id.photoBt);

        // Hiding the hint here pairs with DeletePhotoClickListener, which shows it again when the
        // list is empty.
        parent.container.addView(item);
        parent.activity.addDescView.setVisibility(View.GONE);
        ImageDisplay.displayImage(img, path);
    }

}
