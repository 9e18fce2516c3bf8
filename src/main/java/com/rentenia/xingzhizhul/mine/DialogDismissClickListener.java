/*
 * Click listener that dismisses the dialog passed to its constructor when the view is tapped.
 */
package com.rentenia.xingzhizhul.mine;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

    final PasswordActivity activity;
	final Dialog dialog;
	DialogDismissClickListener(PasswordActivity activity,Dialog dialog) {
		this.activity=activity;
		this.dialog=dialog;
	}

	public void onClick(View v)
	{
		dialog.dismiss();

	}
}
