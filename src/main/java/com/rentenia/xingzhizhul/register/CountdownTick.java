/*
 * Runs on the UI thread once per countdown tick and shows the remaining seconds on the get-code
 * button. Once the count is zero or below, it restores the button's enabled look and text and
 * cancels the activity's countdownTask.
 */
package com.rentenia.xingzhizhul.register;

import android.view.View;

import com.rentenia.xingzhizhu.R;

class CountdownTick implements Runnable {

	final CountdownTimerTask task;

	CountdownTick(CountdownTimerTask task) {
		this.task = task;
	}


	@Override
	public void run() {
		if (task.activity.countdownSeconds <= 0) {

			task.activity.getCodeButton.setVisibility(View.VISIBLE);
			task.activity.getCodeButton.setEnabled(true);
			task.activity.getCodeButton.setBackgroundResource(R.drawable.getcode1);
			task.activity.getCodeButton.setText("获取验证码");
			task.activity.countdownTask.cancel();
		} else {
			task.activity.getCodeButton.setVisibility(View.VISIBLE);
			task.activity.getCodeButton.setText(task.activity.countdownSeconds + "s");
		}
		// Decremented after display on every tick. A start of 3 shows 3s, 2s and 1s, then resets
		// on the fourth tick and leaves the counter at -1.
		task.activity.countdownSeconds--;

	}
}
