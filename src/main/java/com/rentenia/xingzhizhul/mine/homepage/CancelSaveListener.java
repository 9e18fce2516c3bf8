package com.rentenia.xingzhizhul.mine.homepage;

import android.content.DialogInterface;

class CancelSaveListener implements DialogInterface.OnClickListener {
    final MineHomePageUpdateActivity activity;

    CancelSaveListener(MineHomePageUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
