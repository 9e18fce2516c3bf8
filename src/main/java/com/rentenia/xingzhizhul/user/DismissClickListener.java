/*
 * Closes the dialog last shown by its UserPrivilegeDialog owner, whichever view was clicked.
 */
package com.rentenia.xingzhizhul.user;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final UserPrivilegeDialog owner;

    DismissClickListener(UserPrivilegeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
