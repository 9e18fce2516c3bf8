/*
 * Click listener that closes the dialog it was given; it keeps the activity reference but does not
 * use it when clicked.
 */
package com.rentenia.xingzhizhul.mine;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener2 implements View.OnClickListener {
    final LockPatternActivity activity;
    final Dialog dialog;

    DialogDismissClickListener2(LockPatternActivity activity,Dialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View arg0) {
        dialog.dismiss();
    }

}
