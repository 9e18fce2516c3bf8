/*
 * Reacts to finished patterns on LockPatternActivity in two modes. When a pattern is required, it
 * checks the drawing against the stored one. Otherwise it runs a draw-twice setup that saves the
 * pattern once both drawings match. Only onPatternDetected does any work.
 */
package com.rentenia.xingzhizhul.mine;

import android.text.TextUtils;

import com.rentenia.xingzhizhul.weight.ToastUtils;

import java.util.List;

class LockPatternListener implements LockPatternView.OnPatternListener {
    final LockPatternActivity activity;

    LockPatternListener(LockPatternActivity activity){
        this.activity=activity;
    }

    @Override
    public void onPatternStarted() {

    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        if (activity.requirePattern) {
            // checkPattern returns 1, 0 or -1, and only 0 is treated as wrong, so any other
            // result, including -1 when nothing is stored, closes the screen.
            if (activity.patternHelper.checkPattern(pattern) == 0) {
                activity.patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                activity.resetPatternLater();
                activity.messageView.setText("密码错误,请重新输入");
            } else {
                activity.messageView.setText("密码正确");
                activity.finish();
            }
        } else {
            // Setup runs only while nothing is stored in preferences; activity.savedPattern holds
            // the first drawing as a string between the two passes, and if a pattern is already
            // stored neither branch runs.
            if (TextUtils.isEmpty(activity.patternHelper.getSavedPattern()) && TextUtils.isEmpty(activity.savedPattern)) {
                // 第一次添画手势密码！保存下来
                activity.savedPattern = LockPatternStorage.patternToString(pattern);
                activity.messageView.setText("再次绘制解锁图案");
                activity.resetPatternLater();

            } else if (TextUtils.isEmpty(activity.patternHelper.getSavedPattern()) && !TextUtils.isEmpty(activity.savedPattern)) {
                // 第二次确认手势密码
                String pattern1=activity.savedPattern;
                if (pattern1.equals(LockPatternStorage.patternToString(pattern))) {
                    ToastUtils.showAppToast("手势密码设置成功！");
                    activity.patternHelper.savePattern(pattern);
                    activity.finish();
                } else {
                    // savedPattern is kept on a mismatch, so the next drawing is compared with the
                    // first one again.
                    activity.resetPatternLater();
                    activity.messageView.setText("当两次输入不一致，重新输入");
                }
            }

        }

    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

    }

}
