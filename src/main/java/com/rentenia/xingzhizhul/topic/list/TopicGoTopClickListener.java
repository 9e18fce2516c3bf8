/*
 * Click handler for the back-to-top button. It jumps the topic list straight to its first row
 * without animation, hides the button, and records analytics event 3006 twice with different
 * labels.
 */
package com.rentenia.xingzhizhul.topic.list;

import android.view.View;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;

class TopicGoTopClickListener implements View.OnClickListener {
    final TopicListActivity activity;
    final ImageView goTopView;

    TopicGoTopClickListener(TopicListActivity activity, ImageView goTopView) {
        this.activity = activity;
        this.goTopView = goTopView;
    }

    @Override
    public void onClick(View v) {
        activity.listView.setSelection(0);
        goTopView.setVisibility(View.GONE);

        // 百度统计事件
        StatService.onEvent(activity, "3006", "pass", 1);
        StatService.onEvent(activity, "3006", "eventLabel", 1);
    }
}
