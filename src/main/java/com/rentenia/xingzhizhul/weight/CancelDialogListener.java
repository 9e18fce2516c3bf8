/*
 * Click handler that only dismisses the dialog it was built with; PointsDialogs puts it on the
 * challenge dialog's cancel button.
 */
package com.rentenia.xingzhizhul.weight;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener implements android.view.View.OnClickListener {
	//取消
	final Dialog dialog;

	CancelDialogListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
