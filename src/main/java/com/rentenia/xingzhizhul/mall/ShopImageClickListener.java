package com.rentenia.xingzhizhul.mall;

import android.view.View;

import com.rentenia.xingzhizhul.net.ApiClient;

class ShopImageClickListener implements View.OnClickListener {
    ShopImageClickListener(MallActivity activity) {
        this.activity = activity;
    }

    final MallActivity activity;

    @Override
    public void onClick(View view) {
        MallShopEntity mallShopEntity = (MallShopEntity) view.getTag();
        if (mallShopEntity != null) {
            activity.openEntity(mallShopEntity);
            ApiClient.getInstance().logStatEvent("Mall_Index_Other", mallShopEntity.getStatistics());
        }
    }
}
