package com.rentenia.xingzhizhul.mine.homepage;

import android.content.DialogInterface;

class SaveConfirmListener implements DialogInterface.OnClickListener {
    final MineHomePageUpdateActivity activity;

    SaveConfirmListener(MineHomePageUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.saveProfile();
    }
}
