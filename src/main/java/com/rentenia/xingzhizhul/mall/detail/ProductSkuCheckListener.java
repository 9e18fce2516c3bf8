/*
 * Applies a SKU choice from a radio group: the chosen SKU's id, name and price are copied into the
 * activity, then the selected label and price texts are updated.
 */
package com.rentenia.xingzhizhul.mall.detail;

import android.widget.RadioGroup;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;

import app.util.AppUtils;

class ProductSkuCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ProductDetailPicInfoActivity activity;

    ProductSkuCheckListener(ProductDetailPicInfoActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup group, int i) {
        // The checked button id is used directly as an index into getItemSku(), so button ids must
        // run from 0 to n-1.
        activity.skuId = activity.productDetail.getItemSku()[i].getSkuId();
        activity.skuName = activity.productDetail.getItemSku()[i].getSukName();
        activity.price = activity.productDetail.getItemSku()[i].getPrice();
        ((TextView)activity.findViewById(R.id.salePriceTv3)).setText((new StringBuilder("已选择：")).append(activity.skuName).toString());
        activity.salePriceTv.setText((new StringBuilder("￥ ")).append(AppUtils.formatDouble(activity.price)).toString());
        // Focus moves to okLayout only on the call that finds flag at 1; every call increments
        // flag afterward.
        if(activity.flag == 1) {
            activity.okLayout.setFocusable(true);
            activity.okLayout.setFocusableInTouchMode(true);
            activity.okLayout.requestFocus();
        }
        activity.flag++;
    }
}
