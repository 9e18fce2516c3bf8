/*
 * Opens the product detail screen for a product row. It reads the position the adapter stored in
 * the clicked view's plain tag and uses it to look up the card's item id and coupon id.
 */
package com.rentenia.xingzhizhul.mine;

import android.view.View;

import com.rentenia.xingzhizhul.mall.detail.ProductDetatilActivity;

class MyCardItemClickListener implements View.OnClickListener {
    final MyCardAdapter adapter;

    MyCardItemClickListener(MyCardAdapter adapter){
        this.adapter = adapter;
    }

    public void onClick(View v) {
        int position = (Integer) v.getTag();
        ProductDetatilActivity.start(adapter.context, "" + adapter.cards.get(position).getItemId(), adapter.cards.get(position).getCouponId());
    }
}
