/*
 * On click, closes the activity's popup window if one exists, then opens chat support with the
 * mall home page as the source label.
 */
package com.rentenia.xingzhizhul.mall;

import android.view.View;

import com.rentenia.xingzhizhul.App;

class DismissAndOpenHomeListener implements View.OnClickListener {
    final MallActivity activity;

    DismissAndOpenHomeListener(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
        App.startChatSupport(activity, "商城首页");
    }
}
