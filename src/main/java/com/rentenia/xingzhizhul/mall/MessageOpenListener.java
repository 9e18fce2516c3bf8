/*
 * On tap, dismisses the activity's popup window when one exists, then opens the message list, so
 * the popup is closed before the new screen starts.
 */
package com.rentenia.xingzhizhul.mall;

import android.view.View;

import com.rentenia.xingzhizhul.mine.msg.MyMessageActivity;

//打开消息列表
class MessageOpenListener implements View.OnClickListener {
    MessageOpenListener(MallActivity activity) {
        this.activity = activity;
    }

    final MallActivity activity;

    @Override
    public void onClick(View view) {
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
        MyMessageActivity.open(activity);
    }
}
