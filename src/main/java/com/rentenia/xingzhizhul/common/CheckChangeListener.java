/*
 * Copies the photo dialog's privacy checkbox state into UploadImgActivity.secretChecked, which
 * UploadCallback later passes to the upload listener.
 */
package com.rentenia.xingzhizhul.common;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final UploadImgActivity activity;

    CheckChangeListener(UploadImgActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.secretChecked = isChecked;
    }
}
