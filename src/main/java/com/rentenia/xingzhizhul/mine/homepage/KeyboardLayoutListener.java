/*
 * On each global layout pass, compares the root view height with the visible window frame. When
 * more than 100 pixels are hidden, it scrolls scrollView so the bottom of focusView lines up with
 * the frame's bottom. Otherwise it scrolls back to the origin.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 功能： 软键盘弹出布局监听类<br/>
 * 类名：KeyboardLayoutListener<br/>
 * 包名：com.rentenia.xingzhizhul.mine.homepage<br/>
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MineUpdateNicknameActivity activity;
    final View scrollView;
    final View focusView;

    KeyboardLayoutListener(MineUpdateNicknameActivity activity, View scrollView, View focusView) {
        this.activity = activity;
        this.scrollView = scrollView;
        this.focusView = focusView;
    }
    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        scrollView.getWindowVisibleDisplayFrame(r);
        //根视图中被遮挡的高度
        int rootInvisibleHeight = scrollView.getRootView().getHeight() - r.bottom;
        Log.d(",,", "rootInvisibleHeight = " + rootInvisibleHeight);
        // Hidden heights of 100 or less count as no keyboard, so the scroll is reset.
        if (rootInvisibleHeight > 100) {    //判断键盘是否弹出
            int[] location = new int[2];
            focusView.getLocationInWindow(location);
            // Example: focusView at window y 1500 with height 100 and r.bottom 1100 gives a scroll
            // of 500.
            int scrollHeight = (location[1] + focusView.getHeight()) -
                    r.bottom; //获取到需要移动的高度
            scrollView.scrollTo(0, scrollHeight); //平移
        } else {
            scrollView.scrollTo(0, 0); //不平移
        }
    }
}
