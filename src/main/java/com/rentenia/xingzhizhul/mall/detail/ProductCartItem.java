/*
 * Builds a cart entry from the product detail screen's current choice: item id, title, image, SKU
 * id as text, SKU name, quantity, price, ext and VIP flag are copied from the activity when
 * constructed.
 */
package com.rentenia.xingzhizhul.mall.detail;

import com.rentenia.xingzhizhul.carts.GoodsEntity;

class ProductCartItem extends GoodsEntity {
    final ProductDetailPicInfoActivity activity;

    ProductCartItem(ProductDetailPicInfoActivity activity) {
        this.activity = activity;
        setItemId(activity.itemId);
        setTitle(activity.productDetail.getTitle());
        setPic(activity.productDetail.getImgUrl());
        setSkuId((new StringBuilder()).append(activity.skuId).toString());
        setSkuName(activity.skuName);
        setNum(activity.buyNum);
        setPrice(activity.price);
        setExt(activity.ext);
        setVip95(activity.productDetail.getIsVipProm());
    }
}
