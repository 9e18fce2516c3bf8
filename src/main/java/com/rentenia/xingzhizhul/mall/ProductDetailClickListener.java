/*
 * Opens the product detail page for the row whose position is in the buy button's tag. The tag is
 * read at click time, so a recycled row uses its current position.
 */
package com.rentenia.xingzhizhul.mall;

import android.view.View;

import com.rentenia.xingzhizhul.mall.detail.ProductDetatilActivity;

class ProductDetailClickListener implements View.OnClickListener {
    final PanibuyingAdapter adapter;
    final PanibuyingAdapter.PanibuyingViewHolder holder;

    ProductDetailClickListener(PanibuyingAdapter adapter, PanibuyingAdapter.PanibuyingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) holder.buyButton.getTag();
        // -1 is the reset tag set during binding and means the row has no action; if the page
        // fails to start, the error is printed and ignored.
        if (position != -1) {
            try {
                ProductDetatilActivity.start(adapter.context, adapter.items.get(position).getItemId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
