/*
 * Click handler that records two StatService events, closes the order list screen and then
 * switches the main screen to its first tab.
 */
package com.rentenia.xingzhizhul.mall.orders;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhul.MainActivity;

class BackToMainClickListener implements View.OnClickListener {
    final OrderListActivity activity;

    BackToMainClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StatService.onEvent(activity, "5008", "pass", 1);
        StatService.onEvent(activity, "5008", "eventLabel", 1);
        // The activity finishes before tab 0 is selected on the static MainActivity.instance,
        // which is dereferenced here and so must be non-null.
        activity.finish();
        MainActivity.instance.selectTab(0);
    }
}
