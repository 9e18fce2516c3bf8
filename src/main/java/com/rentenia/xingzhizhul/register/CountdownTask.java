/*
 * Runs on the timer thread and does no UI work itself: each tick hands a fresh CountdownUiUpdater
 * to the owning activity's UI thread, where the shared countdown fields are read and changed.
 */
package com.rentenia.xingzhizhul.register;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final ForgetPasswordActivity owner;

    CountdownTask(ForgetPasswordActivity activity) {
        owner = activity;
    }

    @Override
    public void run() {
        owner.runOnUiThread(new CountdownUiUpdater(this));
    }
}
