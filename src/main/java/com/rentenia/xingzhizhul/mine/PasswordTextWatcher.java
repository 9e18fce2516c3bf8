/*
 * Drives the four-digit unlock password screen from text changes. In setup mode 1 the first four
 * digits are held and the field is cleared for a repeat; a matching repeat is saved and the
 * gesture screen opens. Any other mode checks the digits against the saved password, and a match
 * clears both the password and the stored pattern.
 */
package com.rentenia.xingzhizhul.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.rentenia.xingzhizhul.weight.ToastUtils;

import app.util.SettingsPrefs;

class PasswordTextWatcher implements TextWatcher
{
	final PasswordActivity activity;

	PasswordTextWatcher(PasswordActivity activity)
	{
		this.activity=activity;
	}
	public void afterTextChanged(Editable s)
	{
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// The trimmed length sets the dots. Clearing the field re-enters here with length 0, which
		// only resets the dots.
		int length = activity.passwordInput.getText().toString().trim().length();
		activity.showDots(length);
		if (length == 4)
		{
			if (activity.setupMode == 1)
			{
				if (TextUtils.isEmpty(activity.password))
				{
					activity.password = activity.passwordInput.getText().toString().trim();
					activity.hintText.setText("请再次输入4位手势解锁密码");
					activity.passwordInput.setText("");
				} else
				{
					if (activity.password.equals(activity.passwordInput.getText().toString().trim()))
					{
						SettingsPrefs.setPassword(activity.passwordInput.getText().toString().trim());
						LockPatternActivity.start(activity, 0);
						ToastUtils.showAppToast("请输入4位手势解锁密码");
						activity.finish();
					} else
					{
						// For example, 1234 then 1243 differ, so the held first entry and the
						// field are both reset and setup starts over.
						activity.password = "";// 清空
						activity.passwordInput.setText("");
						activity.hintText.setText("请输入4位手势解锁密码");
						ToastUtils.showAppToast("当两次输入不一致，重新输入");
					}
				}
			} else
			{
				if (activity.passwordInput.getText().toString().trim().equals(SettingsPrefs.getPassword()))
				{
					ToastUtils.showAppToast("手势解锁关闭");
					SettingsPrefs.setPassword("");
					LockPatternStorage lockPatternStorage = new LockPatternStorage(activity);
					lockPatternStorage.clearPattern();
					activity.finish();
				} else
				{
					activity.passwordInput.setText("");
					ToastUtils.showAppToast("密码错误");
				}
			}
		}
	}
}
