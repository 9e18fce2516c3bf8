/*
 * Opens the MallShopEntity found in the tapped view's tag through the activity, then tracks the
 * tap as a Mall_Index_Other stat event with its statistics.
 */
package com.rentenia.xingzhizhul.mall;

import android.view.View;

import com.rentenia.xingzhizhul.net.ApiClient;

class ShopTagClickTracker implements View.OnClickListener {
    ShopTagClickTracker(MallActivity activity) {
        this.activity = activity;
    }

    final MallActivity activity;

    @Override
    public void onClick(View view) {
        MallShopEntity mallShopEntity = (MallShopEntity) view.getTag();
        // The null check skips both steps for views that carry no tag.
        if (mallShopEntity != null) {
            activity.openEntity(mallShopEntity);
            ApiClient.getInstance().logStatEvent("Mall_Index_Other", mallShopEntity.getStatistics());
        }
    }
}
