/*
 * Repeatedly tries to show the soft keyboard for the phone field. Each run increments the
 * activity's pendingCount, asks the input method to show, and reposts the activity's keyboardTask
 * after 200 ms.
 */
package com.rentenia.xingzhizhul.mine.member;

import com.rentenia.xingzhizhul.weight.DebugLog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {

    final VipVerifyActivity activity;

    ShowKeyboardTask(VipVerifyActivity paramVipVerifyActivity) {
        this.activity = paramVipVerifyActivity;
    }

    @Override
    public void run() {
        DebugLog.logDebug("输入法的打开状态:" + this.activity.inputMethodManager.isActive());
        this.activity.pendingCount += 1;
        // Starting from 0, runs with counts 1 and 2 show the keyboard and reschedule. The third
        // run removes pending callbacks and stops, so at most two attempts are made.
        if (this.activity.pendingCount > 2) {
            this.activity.handler.removeCallbacks(this.activity.keyboardTask);
        } else {
            ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(this.activity.phoneInput, 0);
            this.activity.handler.postDelayed(this.activity.keyboardTask, 200L);
        }

    }
}
