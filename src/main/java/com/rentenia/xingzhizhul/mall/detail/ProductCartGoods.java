/*
 * Builds a cart goods entry as a snapshot of the activity's current selection. The constructor
 * reads detailEntity, so it can run only after ProductDetailCallBack has filled that field.
 */
package com.rentenia.xingzhizhul.mall.detail;

import com.rentenia.xingzhizhul.carts.GoodsEntity;

class ProductCartGoods extends GoodsEntity {
    final ProductDetatilActivity activity;

    ProductCartGoods(ProductDetatilActivity activity) {
        this.activity = activity;
        this.setItemId(activity.itemId);
        this.setTitle(activity.detailEntity.getTitle());
        this.setPic(activity.detailEntity.getImgUrl());
        // Concatenating with an empty string turns the numeric SKU id into its string form.
        this.setSkuId("" + activity.skuId);
        this.setSkuName(activity.skuName);
        this.setNum(activity.quantity);
        this.setPrice(activity.price);
        this.setExt(activity.ext);
        // setVip95 receives the detail's activity type as text; SkuCheckedListener treats type 1
        // as carrying a fixed price reduction.
        this.setVip95("" + activity.detailEntity.getActivityType());
    }
}
