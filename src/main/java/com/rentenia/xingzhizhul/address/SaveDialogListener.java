/*
 * The "Save" button of the unsaved-changes dialog. It runs saveAddress, so the same validation
 * applies; if it fails, the dialog closes and the screen stays.
 */
package com.rentenia.xingzhizhul.address;

import android.content.DialogInterface;

class SaveDialogListener implements DialogInterface.OnClickListener {

    final AddAddressActivity activity;

    SaveDialogListener(final AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.saveAddress();
    }

}
