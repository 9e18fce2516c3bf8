/*
 * Button action that opens the home-page update screen from the given activity and then dismisses
 * the dialog holding the button.
 */
package com.rentenia.xingzhizhul.weight;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.rentenia.xingzhizhul.mine.homepage.MineHomePageUpdateActivity;

final class HomePageUpdateClickListener implements View.OnClickListener {
    final Activity activity;
    final Dialog dialog;

    HomePageUpdateClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        MineHomePageUpdateActivity.launch(activity);
        dialog.dismiss();
    }
}
