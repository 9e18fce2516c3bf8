/*
 * Opens the goods comment screen for one order item, passing the detail activity, its order
 * number, and the item fields taken from the row map.
 */
package com.rentenia.xingzhizhul.mall.orders;

import android.view.View;

import java.util.Map;

class ReviewClickListener implements View.OnClickListener {
    final GoodsItemBinder binder;
    final Map item;

    ReviewClickListener(GoodsItemBinder binder, Map item) {
        this.binder = binder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Each value is cast to String, so a non-string value throws ClassCastException, while a
        // missing key passes null.
        GoodsCommentActivity.start(binder.activity,
                binder.activity.orderNo,
                (String) item.get("ItemId"),
                (String) item.get("Title"),
                (String) item.get("TotalFee"),
                (String) item.get("SkuPropName"),
                (String) item.get("ImgUrl"),
                (String) item.get("Amount"));
    }
}
