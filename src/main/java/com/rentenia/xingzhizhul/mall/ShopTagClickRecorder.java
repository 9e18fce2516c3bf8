/*
 * For a tapped view tagged with a MallShopEntity, opens that entity through the activity, then
 * records a Mall_Index_Other stat event with its statistics.
 */
package com.rentenia.xingzhizhul.mall;

import android.view.View;

import com.rentenia.xingzhizhul.net.ApiClient;

class ShopTagClickRecorder implements View.OnClickListener {
    ShopTagClickRecorder(MallActivity activity) {
        this.activity = activity;
    }

    final MallActivity activity;

    @Override
    public void onClick(View view) {
        MallShopEntity mallShopEntity = (MallShopEntity) view.getTag();
        // When the tag is null, both opening and recording are skipped.
        if (mallShopEntity != null) {
            activity.openEntity(mallShopEntity);
            ApiClient.getInstance().logStatEvent("Mall_Index_Other", mallShopEntity.getStatistics());
        }
    }
}
