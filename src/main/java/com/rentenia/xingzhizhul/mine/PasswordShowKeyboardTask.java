/*
 * Asks for the soft keyboard on the password field and reposts the activity's keyboard runnable
 * every 200 ms until the activity's counter passes 2.
 */
package com.rentenia.xingzhizhul.mine;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.rentenia.xingzhizhul.weight.DebugLog;

class PasswordShowKeyboardTask implements Runnable
{
	final PasswordActivity activity;
	PasswordShowKeyboardTask(PasswordActivity activity)
	{
		this.activity=activity;
	}

	public void run()
	{
		DebugLog.logDebug("输入法的打开状态:"+activity.inputMethodManager.isActive());

		// With the counter at 0, runs one and two show the keyboard and repost, and run three
		// removes any pending repost.
		activity.inputLength++;
		if (activity.inputLength > 2)
		{
			activity.handler.removeCallbacks(activity.keyboardRunnable);
		}else
		{
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(activity.passwordInput, 0);
			activity.handler.postDelayed(activity.keyboardRunnable, 200);
		}
	}
}
