/*
 * Click listener that dismisses the dialog given to its constructor on any click; the FansAdapter
 * reference it also holds is never touched.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final FansAdapter owner;
	final Dialog dialog;
	
	DismissClickListener(FansAdapter owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
