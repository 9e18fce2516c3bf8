/*
 * Handles a tap on a recommended-goods row. It opens the product detail screen for the row's
 * ItemId and logs the ImgUrl under the hot-goods stat event.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;

import com.rentenia.xingzhizhul.mall.detail.ProductDetatilActivity;
import com.rentenia.xingzhizhul.net.ApiClient;

import java.util.Map;

class RecommendGoodsClickListener implements View.OnClickListener {
    final GoodsBinder binder;
    final Map data;

    RecommendGoodsClickListener(GoodsBinder binder, Map data) {
        this.binder = binder;
        this.data = data;
    }

    @Override
    public void onClick(View arg0) {
        ProductDetatilActivity.start(binder.activity.activity, ((String) data.get("ItemId")).toString(), true);
        ApiClient.getInstance().logStatEvent("Mall_ItemDetail_HotGoods", ((String) data.get("ImgUrl")).toString());// 热门商品
    }
}
