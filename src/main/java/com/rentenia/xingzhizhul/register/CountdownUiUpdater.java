/*
 * Performs one second of the password-reset code countdown on the UI thread, reading and
 * decrementing the activity's shared countdownSeconds and cancelling the activity's stored task
 * once the count is spent.
 */
package com.rentenia.xingzhizhul.register;

import android.view.View;

import com.rentenia.xingzhizhu.R;

class CountdownUiUpdater implements Runnable {
    final CountdownTask task;

    CountdownUiUpdater(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Starting from 60, the ticks show 60s down to 1s; the 61st tick, at zero, restores the
        // get-code view and cancels the timer task.
        if (task.owner.countdownSeconds <= 0) {
            task.owner.getCodeView.setVisibility(View.VISIBLE);
            task.owner.getCodeView.setEnabled(true);
            task.owner.getCodeView.setBackgroundResource(R.drawable.getcode1);
            task.owner.getCodeView.setText("获取验证码");
            task.owner.countdownTask.cancel();
        } else {
            task.owner.getCodeView.setVisibility(View.VISIBLE);
            task.owner.getCodeView.setText(task.owner.countdownSeconds + "s");
        }
        // This runs after both branches, so after the restoring tick the counter sits at -1 until
        // the next code request resets it to 60.
        task.owner.countdownSeconds--;
    }
}
