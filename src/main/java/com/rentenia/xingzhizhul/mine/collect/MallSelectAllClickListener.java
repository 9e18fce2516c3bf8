/*
 * Handles taps on the mall page's select-all box: when a tap leaves the box unchecked, the
 * adapter's selection is emptied and the list redrawn.
 */
package com.rentenia.xingzhizhul.mine.collect;

import android.view.View;

class MallSelectAllClickListener implements android.view.View.OnClickListener {
    final CollectActivity activity;

    MallSelectAllClickListener(CollectActivity collectActivity) {
        activity = collectActivity;
    }

    @Override
    public void onClick(View v) {
        // A tap that checks the box does nothing here; checking is left to the box's
        // checked-change listener.
        if (!activity.mallSelectAll.isChecked()) {
            activity.mallAdapter.selectedItems.clear();
            activity.mallAdapter.notifyDataSetChanged();
        }
    }
}
