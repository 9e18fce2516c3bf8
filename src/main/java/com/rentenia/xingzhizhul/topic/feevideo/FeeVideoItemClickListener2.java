/*
 * Row-click listener for the activity's user list: it takes the FeeListUserEntity at the clicked
 * position straight from listAdapter.users, since the adapter's getItem returns null, and opens
 * that user's page with FeePagerActivity.start6.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;
import android.widget.AdapterView;

class FeeVideoItemClickListener2 implements AdapterView.OnItemClickListener {
    private final FeeVideoAlBuyActivity fvap;

    FeeVideoItemClickListener2(FeeVideoAlBuyActivity fvap) {
        this.fvap = fvap;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        FeeListUserEntity videoEntity = fvap.listAdapter.users
                .get(position);
        final int targetUserId = videoEntity.getUserId();

        FeePagerActivity.start6(fvap, targetUserId);
    }
}
