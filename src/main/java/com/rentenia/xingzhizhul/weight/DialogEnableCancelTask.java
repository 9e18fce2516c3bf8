/*
 * Timer job that makes the current waiting dialog cancelable, if the shared field still holds one.
 */
package com.rentenia.xingzhizhul.weight;

import java.util.TimerTask;

final class DialogEnableCancelTask extends TimerTask {
	@Override
	public void run() {
		if (WaitingDialog.dialog != null)
			WaitingDialog.dialog.setCancelable(true);
	}
}
