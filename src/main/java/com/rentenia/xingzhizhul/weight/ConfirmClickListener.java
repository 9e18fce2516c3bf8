/*
 * Turns a click on any view into a click on the confirm button found inside the stored view, so
 * that button's own handler runs.
 */
package com.rentenia.xingzhizhul.weight;

import android.view.View;

import com.rentenia.xingzhizhu.R;

final class ConfirmClickListener implements View.OnClickListener {
    final View view;

    ConfirmClickListener(View view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {

        view.findViewById(R.id.confirmBt).performClick();

    }
}
