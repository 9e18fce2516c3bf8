/*
 * When the tapped view's tag holds a MallShopEntity, opens it through the activity and logs a
 * Mall_Index_Other stat event with its statistics.
 */
package com.rentenia.xingzhizhul.mall;

import android.view.View;

import com.rentenia.xingzhizhul.net.ApiClient;

class ShopTagClickListener implements View.OnClickListener {
    ShopTagClickListener(MallActivity activity) {
        this.activity = activity;
    }

    final MallActivity activity;

    @Override
    public void onClick(View view) {
        MallShopEntity mallShopEntity = (MallShopEntity) view.getTag();
        // A view whose tag is null neither opens an entity nor logs an event.
        if (mallShopEntity != null) {
            activity.openEntity(mallShopEntity);
            ApiClient.getInstance().logStatEvent("Mall_Index_Other", mallShopEntity.getStatistics());
        }
    }
}
