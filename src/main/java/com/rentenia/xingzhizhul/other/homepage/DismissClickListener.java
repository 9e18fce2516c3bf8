/*
 * Click handler that closes the host activity's upgrade dialog, holding the activity only to reach
 * that dialog field.
 */
package com.rentenia.xingzhizhul.other.homepage;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final OtherHomePageActivity activity;
	
	DismissClickListener(OtherHomePageActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.upgradeDialog.dismiss();
	}
}
