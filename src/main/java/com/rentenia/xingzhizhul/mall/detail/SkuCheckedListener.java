/*
 * Updates the activity's SKU selection whenever a radio button in the SKU group is checked. It
 * sets the SKU id, name and displayed price, and also the payable price, which is reduced by the
 * detail's decrease value when the activity type is 1. It then shows the chosen SKU name and, when
 * selectedTab is 1 before being incremented, moves focus to the OK button.
 */
package com.rentenia.xingzhizhul.mall.detail;

import android.view.View;
import android.widget.RadioGroup;

import app.util.AppUtils;

class SkuCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ProductDetatilActivity activity;

    SkuCheckedListener(ProductDetatilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is used directly as an index into getItemSku, so the radio button ids must
        // equal the SKU positions 0 to n-1; any other id throws ArrayIndexOutOfBoundsException.
        this.activity.skuId = this.activity.detailEntity.getItemSku()[checkedId].getSkuId();
        this.activity.skuName = this.activity.detailEntity.getItemSku()[checkedId].getSukName();
        this.activity.price = this.activity.detailEntity.getItemSku()[checkedId].getPrice();
        // The label shows the undiscounted SKU price; only the price field gets the reduction
        // below.
        this.activity.salePriceView2.setText("￥ " + AppUtils.formatDouble(this.activity.price));
        if (this.activity.detailEntity.getActivityType() == 1 && this.activity.detailEntity.getDecreaseValue() != null) {
            try {
                // Example: with a SKU price of 99.0 and a decrease value of "10", price becomes
                // 89.0 and the label reads 拍下立减￥10.
                this.activity.price = this.activity.price - Double.valueOf(this.activity.detailEntity.getDecreaseValue());
                this.activity.reduceView.setText("拍下立减￥" + this.activity.detailEntity.getDecreaseValue());
                this.activity.reduceView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // A non-numeric decrease value makes Double.valueOf throw, so price keeps the full
                // SKU price and reduceView is left as it was.
                this.activity.price = this.activity.detailEntity.getItemSku()[checkedId].getPrice();
            }
        } else {
            this.activity.price = this.activity.detailEntity.getItemSku()[checkedId].getPrice();
        }

        this.activity.selectedSkuView.setText("已选择：" + this.activity.skuName);
        if (this.activity.selectedTab == 1) {
            this.activity.okButton.setFocusable(true);
            this.activity.okButton.setFocusableInTouchMode(true);
            this.activity.okButton.requestFocus();
        }

        // The counter only ever increases here, so this listener moves focus at most once.
        ++this.activity.selectedTab;
    }
}
