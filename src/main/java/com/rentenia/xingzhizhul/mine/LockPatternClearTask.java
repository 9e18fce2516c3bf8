/*
 * Runnable that wipes the drawn pattern from the activity's pattern view whenever it is run.
 */
package com.rentenia.xingzhizhul.mine;

class LockPatternClearTask implements Runnable {
    final LockPatternActivity activity;

    LockPatternClearTask(LockPatternActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        activity.patternView.clearPattern();
    }
}
