/*
 * Click handler that dismisses its dialog; PointsDialogs attaches it to the whole points toast, so
 * a tap anywhere on it closes it.
 */
package com.rentenia.xingzhizhul.weight;

import android.app.Dialog;
import android.view.View;

final class CloseDialogListener implements View.OnClickListener {
	// 关闭图层
	final Dialog dialog;

	CloseDialogListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
