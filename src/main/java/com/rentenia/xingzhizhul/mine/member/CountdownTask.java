/*
 * On each timer firing, hands a CountdownTick to the activity's UI thread, where the code button
 * may be changed.
 */
package com.rentenia.xingzhizhul.mine.member;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    final VipVerifyActivity activity;

    CountdownTask(VipVerifyActivity paramVipVerifyActivity) {
        this.activity = paramVipVerifyActivity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new CountdownTick(this));
    }
}
