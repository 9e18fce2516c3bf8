/*
 * Key listener for the photo dialog that finishes UploadImgActivity when Back is pressed.
 */
package com.rentenia.xingzhizhul.common;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final UploadImgActivity activity;

    BackKeyListener(UploadImgActivity uploadImgActivity){
        this.activity = uploadImgActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.finish();
        }
        // Returning true consumes every key, so the dialog never runs its own Back-to-cancel
        // handling.
        return true;
    }
}
