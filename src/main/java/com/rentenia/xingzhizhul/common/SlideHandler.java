/*
 * Runs the slide animation for AnimDialog. Each message shrinks the dialog's slideOffset by
 * slideStep, raises the panel's bottom margin by the same amount and schedules the next tick 10 ms
 * later, until the offset is used up.
 */
package com.rentenia.xingzhizhul.common;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class SlideHandler extends Handler {
    final ConfirmDialog.AnimDialog dialog;
    final int slideStep;
    final RelativeLayout.LayoutParams params;
    final LinearLayout layout;

    SlideHandler(ConfirmDialog.AnimDialog dialog, int slideStep, RelativeLayout.LayoutParams params, LinearLayout layout) {
        this.dialog = dialog;
        this.slideStep = slideStep;
        this.params = params;
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        if (dialog.slideOffset > 0) {
            dialog.slideOffset -= slideStep;
            // On the last tick the offset goes below zero and only the remainder is added, so the
            // margin lands at exactly zero. For example, with an offset of 139 and a step of 18,
            // seven ticks leave the offset at 13 and the margin at -13; the eighth tick adds 18 +
            // (-5) = 13.
            params.bottomMargin += dialog.slideOffset < 0 ? (slideStep + dialog.slideOffset) : slideStep;
            layout.setLayoutParams(params);
            dialog.animHandler.sendEmptyMessageDelayed(0, 10);
        }
    }
}
