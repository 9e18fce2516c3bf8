/*
 * Runs on the looper of the thread that built it. On any message it closes the waiting dialog and
 * shows a cache-cleared toast.
 */
package com.rentenia.xingzhizhul.mine;

import android.os.Handler;
import android.os.Message;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

class CleanDoneHandler extends Handler
{

	final SettingActivity activity;

	CleanDoneHandler(SettingActivity activity)
	{
		this.activity=activity;
	}
	public void handleMessage(Message msg)
	{
		WaitingDialog.dismiss();
		ToastUtils.showAppToast("清理完成！");
	}
}
