/*
 * Click handler that reports a fixed stat event code, opens the message activity from the given
 * activity and then dismisses the dialog that hosted the clicked view.
 */
package com.rentenia.xingzhizhul.weight;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.mine.msg.MyMessageActivity;

final class OpenMessageListener implements View.OnClickListener {
    final Activity activity;
    final Dialog dialog;

    OpenMessageListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        App.reportStatEvent(activity, "5030");
        MyMessageActivity.open(activity);
        dialog.dismiss();

    }
}
