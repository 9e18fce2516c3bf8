/*
 * On click, tells the hosting activity that the product detail is ready; the host must implement
 * ProductFragment.ProductDetailCallback, or the cast throws ClassCastException.
 */
package com.rentenia.xingzhizhul.mall.detail;

import android.view.View;

class ProductFragmentActionClick implements View.OnClickListener {
    final ProductFragment fragment;

    ProductFragmentActionClick(ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((ProductFragment.ProductDetailCallback)this.fragment.getActivity()).onDetailReady();
    }
}
