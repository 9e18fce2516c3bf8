/*
 * The "Cancel" button of AddAddressActivity's unsaved-changes dialog. It closes the screen without
 * saving, whatever button value arrives.
 */
package com.rentenia.xingzhizhul.address;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {

    final AddAddressActivity activity;

    FinishDialogListener(final AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.finish();
    }

}
