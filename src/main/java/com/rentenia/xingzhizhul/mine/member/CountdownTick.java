/*
 * Runs on the UI thread once per timer firing; it shows the seconds left on the get-code button
 * and restores the button once the shared countdown field reaches zero.
 */
package com.rentenia.xingzhizhul.mine.member;

import android.view.View;

import com.rentenia.xingzhizhu.R;

class CountdownTick implements Runnable {

    final CountdownTask task;

    CountdownTick(CountdownTask paramCountdownTask) {
        this.task = paramCountdownTask;
    }

    @Override
    public void run() {

        if (task.activity.countdown <= 0) {
            task.activity.getCodeTv.setVisibility(View.VISIBLE);
            task.activity.getCodeTv.setEnabled(true);
            task.activity.getCodeTv.setBackgroundResource(R.drawable.getcode1);
            task.activity.getCodeTv.setText("获取验证码");
            task.activity.timer.cancel();

        } else {
            task.activity.getCodeTv.setVisibility(View.VISIBLE);
            task.activity.getCodeTv.setText(task.activity.countdown + "s");
        }
        // The decrement comes after the display, so starting from 60 the button shows 60s, 59s …
        // 1s; the next run sees 0, resets the text and cancels the timer.
        task.activity.countdown -= 1;
    }
}
