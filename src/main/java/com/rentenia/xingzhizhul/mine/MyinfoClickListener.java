/*
 * Click listener bound to a MyinfoActivity; its onClick does nothing, so views that use it take no
 * action on a tap.
 */
package com.rentenia.xingzhizhul.mine;

import android.view.View;

class MyinfoClickListener implements android.view.View.OnClickListener {
    final MyinfoActivity activity;

    MyinfoClickListener(MyinfoActivity myinfoActivity) {
        activity = myinfoActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
