package com.rentenia.xingzhizhul.mine.homepage;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

class CameraClickListener implements View.OnClickListener {
    final MineHomePageUpdateActivity activity;

    CameraClickListener(MineHomePageUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.tempPhotoFile));
        activity.startActivityForResult(intent, MineHomePageUpdateActivity.REQUEST_CAMERA);
        activity.dialog.dismiss();
    }
}
