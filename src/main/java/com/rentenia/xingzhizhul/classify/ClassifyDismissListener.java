/*
 * Whenever the popup window it is registered on is dismissed, for any reason, this makes the
 * activity's search view visible again.
 */
package com.rentenia.xingzhizhul.classify;

import android.view.View;
import android.widget.PopupWindow;

class ClassifyDismissListener implements PopupWindow.OnDismissListener {
    final ClassifyActivity activity;

    ClassifyDismissListener(ClassifyActivity activity) {
        this.activity = activity;
    }

    public void onDismiss() {
        activity.searchView.setVisibility(View.VISIBLE);
    }

}
