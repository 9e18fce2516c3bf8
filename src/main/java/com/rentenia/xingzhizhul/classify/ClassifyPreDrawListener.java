/*
 * Before each draw, sets the banner height to 166/476 of its measured width and stores that width
 * in the fragment's static field.
 */
package com.rentenia.xingzhizhul.classify;

import android.view.ViewTreeObserver;

class ClassifyPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ClassifyContentFragment fragment;

    ClassifyPreDrawListener(ClassifyContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        //计算并填充自适应图片的高度
        ClassifyContentFragment.imageHeight = fragment.bannerImage.getMeasuredWidth();
        // Integer math truncates: a width of 1080 gives 179280/476, so 376 pixels.
        fragment.bannerImage.getLayoutParams().height = ClassifyContentFragment.imageHeight * 166 / 476;
        return true;
    }
}
