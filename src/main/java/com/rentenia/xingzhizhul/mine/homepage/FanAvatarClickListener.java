/*
 * Opens a profile screen for the fan whose avatar was tapped, with the adapter's activity as
 * context and the entity's user id as the target.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.view.View;

import com.rentenia.xingzhizhul.other.homepage.OtherHomePageActivity;
import com.rentenia.xingzhizhul.topic.feevideo.FeePagerActivity;

class FanAvatarClickListener implements View.OnClickListener {
    final FansAdapter adapter;
    final MineFansEntity entity;

    FanAvatarClickListener(FansAdapter fansadapter, MineFansEntity fansEntity) {
        adapter = fansadapter;
        entity = fansEntity;
    }

    @Override
    public void onClick(View view) {
        // An isBaby value of 1 goes to FeePagerActivity.start6; every other value goes to
        // OtherHomePageActivity.
        if (entity.getIsBaby() == 1) {
            FeePagerActivity.start6(adapter.activity, entity.getUserId());
        } else {
            OtherHomePageActivity.start(adapter.activity, entity.getUserId());
        }
    }
}
