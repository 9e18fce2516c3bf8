/*
 * A click listener that calls RegisterActivity.initNetworkLayout for whichever view it is attached
 * to.
 */
package com.rentenia.xingzhizhul.register;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initNetworkLayout();
    }
}
