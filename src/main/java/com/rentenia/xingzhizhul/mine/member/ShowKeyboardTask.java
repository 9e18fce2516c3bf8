package com.rentenia.xingzhizhul.mine.member;

import util.Logger;

import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {

    final VipVerifyActivity activity;

    ShowKeyboardTask(VipVerifyActivity paramVipVerifyActivity) {
        this.activity = paramVipVerifyActivity;
    }

    @Override
    public void run() {
        Logger.logDebug("输入法的打开状态:" + this.activity.inputManager.isActive());
        // Retries are capped. It stops after the third run, so showSoftInput is called at most
        // twice, 200 ms apart.
        this.activity.keyboardAttempts += 1;
        if (this.activity.keyboardAttempts > 2) {
            // Removes any pending run so the cycle ends.
            this.activity.handler.removeCallbacks(this.activity.showKeyboardTask);
        } else {
            ((InputMethodManager) this.activity.getSystemService("input_method"))
                    .showSoftInput(this.activity.phoneEdit, 0);
            this.activity.handler.postDelayed(this.activity.showKeyboardTask, 200L);
        }

    }
}
