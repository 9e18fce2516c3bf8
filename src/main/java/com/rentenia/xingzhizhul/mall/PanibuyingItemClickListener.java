/*
 * Opens the product detail page for a tapped flash-sale row, looking up the item one place before
 * the clicked position in the adapter.
 */
package com.rentenia.xingzhizhul.mall;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import com.rentenia.xingzhizhul.mall.detail.ProductDetatilActivity;

class PanibuyingItemClickListener implements AdapterView.OnItemClickListener {
    final PanibuyingActivity activity;

    PanibuyingItemClickListener(PanibuyingActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("NewApi")
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // Position 1 maps to items index 0. Position 0 gives index -1, and that exception is
            // caught and printed like any other failure.
            ProductDetatilActivity.start(activity,
                    activity.adapter.items.get(position - 1).getItemId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
