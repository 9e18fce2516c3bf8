/*
 * Intercepts presses and releases while the view has a videoDetail whose content's isPlayed value
 * is not 1. In that case it asks the hosting FeeVideoDetailActivity to show its network layout,
 * hides the keyboard and consumes the event. In every other case the touch passes through.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

import android.view.MotionEvent;
import android.view.View;

import com.rentenia.xingzhizhul.topic.feevideo.FeeVideoDetailActivity;

/**
 * 按下或抬起时收起键盘的触控监听
 */
class RecordTouchListener implements View.OnTouchListener {
    final CommentBottomView bottomView;

    RecordTouchListener(CommentBottomView view) {
        this.bottomView = view;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        if (arg1.getAction() == MotionEvent.ACTION_DOWN
                || arg1.getAction() == MotionEvent.ACTION_UP) {
            // Returning false leaves the event to the view's normal handling.
            if (bottomView.videoDetail == null
                    || bottomView.videoDetail.getContent().getIsPlayed() == 1) {
                return false;
            }
            // If the context is not a FeeVideoDetailActivity, the cast fails and is swallowed; the
            // keyboard is still hidden and the event still consumed.
            try {
                ((FeeVideoDetailActivity) bottomView.getContext())
                        .initNetworkLayout();
            } catch (Exception e) {
            }
            bottomView.hideKeyboard();
            return true;
        }
        // Other actions, such as moves, always pass through.
        return false;
    }
}
