/*
 * Click handler for the updated-count text. It logs analytics event 3022, starts a header refresh
 * with autoRefresh on, smoothly scrolls the list back to row 0, and hides the text.
 */
package com.rentenia.xingzhizhul.topic.list;

import android.view.View;

import com.baidu.mobstat.StatService;

class TopicScrollTopClickListener implements View.OnClickListener {
    final TopicListActivity activity;

    TopicScrollTopClickListener(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // 百度统计事件
        StatService.onEvent(activity, "3022", "pass", 1);
        StatService.onEvent(activity, "3022", "eventLabel", 1);

        activity.refreshView.autoRefresh = true;
        activity.refreshView.startHeaderRefresh();
        activity.listView.smoothScrollToPosition(0);
        activity.updatedTextView.setVisibility(View.GONE);

    }
}
