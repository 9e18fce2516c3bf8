/*
 * While a touch is in progress on the view, the fragment's scroll view is told not to intercept
 * it; on ACTION_UP interception is allowed again.
 */
package com.rentenia.xingzhizhul.mall.detail;

import android.view.MotionEvent;
import android.view.View;

class TouchInterceptListener implements View.OnTouchListener {
    final  ProductPicInfoFragment fragment;

    TouchInterceptListener(ProductPicInfoFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP)
            fragment.scrollView.requestDisallowInterceptTouchEvent(false);
        else
            fragment.scrollView.requestDisallowInterceptTouchEvent(true);
        // Returning false leaves the event to the view's own touch handling.
        return false;
    }
}
