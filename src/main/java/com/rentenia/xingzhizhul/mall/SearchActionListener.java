/*
 * Starts a product search from a keyboard action: for action id 3 it opens RecommProList with the
 * typed text and category "0".
 */
package com.rentenia.xingzhizhul.mall;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchActionListener implements TextView.OnEditorActionListener {
    SearchActionListener(MallActivity activity) {
        this.activity = activity;
    }

    final MallActivity activity;

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == 3) {
            RecommProList.startWithCategory(activity, activity.searchInput.getText().toString(), "0");
        }
        // Returning false for every action leaves the event to the editor's default handling.
        return false;
    }
}
