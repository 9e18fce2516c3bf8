/*
 * Click handler that only dismisses its dialog; showCompleteDialog uses it for the cancel button.
 */
package com.rentenia.xingzhizhul.weight;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	/*
	 * 关闭图层
	 */
	final Dialog dialog;

	DismissDialogListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
