package com.rentenia.xingzhizhul.mine.homepage;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class LocalPhotoClickListener implements View.OnClickListener {
    final MineHomePageUpdateActivity activity;

    LocalPhotoClickListener(MineHomePageUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, MineHomePageUpdateActivity.REQUEST_PICK_IMAGE);
        activity.dialog.dismiss();
    }
}
