/*
 * Opens the product detail screen for the tapped list row.
 */
package com.rentenia.xingzhizhul.mall.detail;

import android.view.View;
import android.widget.AdapterView;

class ProductItemClickListener2 implements AdapterView.OnItemClickListener {
    final MallSportActivity activity;

    ProductItemClickListener2(MallSportActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        try {
            // Row i maps to adapter item i - 1, so row 1 opens items[0]; a row with no matching
            // item throws and is caught.
            ProductDetatilActivity.start(activity, activity.adapter.items.get(i - 1).getItemId());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
