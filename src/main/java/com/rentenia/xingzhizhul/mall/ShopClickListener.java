/*
 * On tap, reads the MallShopEntity stored as the view's tag, opens it through the activity, then
 * logs a Mall_Index_Other stat event with its statistics.
 */
package com.rentenia.xingzhizhul.mall;

import android.view.View;

import com.rentenia.xingzhizhul.net.ApiClient;

class ShopClickListener implements View.OnClickListener {
    ShopClickListener(MallActivity activity) {
        this.activity = activity;
    }

    final MallActivity activity;

    @Override
    public void onClick(View view) {
        // A tag that is null or of another type throws and is ignored; because opening comes
        // first, an exception there also skips the stat log.
        try {
            MallShopEntity mallShopEntity = (MallShopEntity) view.getTag();
            activity.openEntity(mallShopEntity);
            ApiClient.getInstance().logStatEvent("Mall_Index_Other", mallShopEntity.getStatistics());
        } catch (Exception ignored) {
        }
    }
}
