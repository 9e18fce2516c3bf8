/*
 * Item click handler for a list in FeeVideoListActivity: the clicked position indexes
 * uInCharge.users, so the adapter's rows must line up with that list, and the user's id goes to
 * FeePagerActivity.start6.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;
import android.widget.AdapterView;

class FeeVideoItemClickListener implements AdapterView.OnItemClickListener {
    final FeeVideoListActivity activity;

    FeeVideoItemClickListener(FeeVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        FeePagerActivity.start6(activity, activity.uInCharge.users.get(i).getUserId());
    }
}
