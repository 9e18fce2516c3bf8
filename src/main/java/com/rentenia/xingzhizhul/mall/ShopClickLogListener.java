/*
 * Opens the MallShopEntity held in the tapped view's tag through the activity, then logs a
 * Mall_Index_Other stat event carrying that entity's statistics.
 */
package com.rentenia.xingzhizhul.mall;

import android.view.View;

import com.rentenia.xingzhizhul.net.ApiClient;

//item监听
class ShopClickLogListener implements View.OnClickListener {
    ShopClickLogListener(MallActivity activity) {
        this.activity = activity;
    }

    final MallActivity activity;

    @Override
    public void onClick(View view) {
        // Exceptions, such as a null tag reaching getStatistics, are caught and their stack trace
        // is printed.
        try {
            MallShopEntity mallShopEntity = (MallShopEntity) view.getTag();
            activity.openEntity(mallShopEntity);
            ApiClient.getInstance().logStatEvent("Mall_Index_Other", mallShopEntity.getStatistics());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
