/*
 * Opens the message screen through MyMessageActivity.open, using the activity captured when
 * GotoMessageToast built its button.
 */
package com.rentenia.xingzhizhul.weight;

import android.app.Activity;
import android.view.View;

import com.rentenia.xingzhizhul.mine.msg.MyMessageActivity;

class GotoMessageClickListener implements View.OnClickListener {
    final GotoMessageToast owner;
    final Activity activity;

    GotoMessageClickListener(GotoMessageToast owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MyMessageActivity.open(activity);
    }
}
