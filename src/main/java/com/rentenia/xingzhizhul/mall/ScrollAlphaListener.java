/*
 * Fades in the mall activity's background view as the scroll view moves down, setting its alpha
 * from the vertical scroll offset.
 */
package com.rentenia.xingzhizhul.mall;

import android.os.Build;

import com.rentenia.xingzhizhul.weight.ObservableScrollView;

class ScrollAlphaListener implements ObservableScrollView.ScrollViewListener {
    final MallActivity activity;

    ScrollAlphaListener(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(ObservableScrollView v, int l, int t, int oldl, int oldt) {
        try {
            // View.setAlpha exists from API 11. An offset of 100 px gives alpha 0.5 and 200 px
            // gives full opacity; errors are ignored.
            if (Build.VERSION.SDK_INT >= 11) {
                activity.bgView.setAlpha(t * 0.005f);
            }
        } catch (Exception e) {
            // Ignore
        }
    }
}
