package com.rentenia.xingzhizhul.weight;

import android.app.Dialog;

final class DismissDialogRunnable2 implements Runnable {
	final Dialog dialog;

	DismissDialogRunnable2(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.dismiss();
	}
}
