/*
 * Handles the purchase button on a recommended-goods row. It opens the product detail screen for
 * the row's ItemId, then logs Baidu event 3023 and an app stat event carrying the row's ImgUrl.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhul.mall.detail.ProductDetatilActivity;
import com.rentenia.xingzhizhul.net.ApiClient;

import java.util.Map;

class GoodsPurchaseClickListener implements View.OnClickListener {
    final GoodsBinder binder;
    final Map data;

    GoodsPurchaseClickListener(GoodsBinder binder, Map data) {
        this.binder = binder;
        this.data = data;
    }

    @Override
    public void onClick(View arg0) {
        // ItemId and ImgUrl must be String values in the map; a missing key or another type throws
        // here.
        ProductDetatilActivity.start(binder.activity.activity,((String) data.get("ItemId")).toString(), true);// 跳转
        StatService.onEvent(binder.activity.activity, "3023", "pass", 1);
        StatService.onEvent(binder.activity.activity, "3023", "eventLabel", 1);
        ApiClient.getInstance().logStatEvent("Mall_ItemDetail_HotGoods", ((String) data.get("ImgUrl")).toString());// 热门商品
    }
}
