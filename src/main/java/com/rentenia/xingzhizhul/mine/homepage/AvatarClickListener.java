/*
 * Opens the tapped user's page from a follow or fans row, choosing the screen by the entity's
 * isBaby flag.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.view.View;

import com.rentenia.xingzhizhul.other.homepage.OtherHomePageActivity;
import com.rentenia.xingzhizhul.topic.feevideo.FeePagerActivity;

class AvatarClickListener implements View.OnClickListener {
    final AttentionAdapter adapter;
    final MineAttentionEntity entity;

    AvatarClickListener(AttentionAdapter adapter, MineAttentionEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        // isBaby == 1 goes to FeePagerActivity.start6. Any other value goes to
        // OtherHomePageActivity, both with the row's user id.
        if (entity.getIsBaby() == 1) {
            FeePagerActivity.start6(adapter.activity, entity.getUserId());
        } else {
            OtherHomePageActivity.start(adapter.activity, entity.getUserId());
        }
    }
}
