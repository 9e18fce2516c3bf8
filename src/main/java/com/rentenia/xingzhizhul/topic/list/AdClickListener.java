/*
 * Handles a tap on a promoted item: reads the target URL from the view's default tag and the ad id
 * from its allCb tag, passes the URL to the adapter, then logs a stat event with the ad id.
 */
package com.rentenia.xingzhizhul.topic.list;

import android.view.View;

import com.rentenia.xingzhizhu.R;

import com.rentenia.xingzhizhul.weight.DebugLog;
import com.rentenia.xingzhizhul.net.ApiClient;

class AdClickListener implements View.OnClickListener {
    final TopicListAdapter adapter;

    AdClickListener(TopicListAdapter topicListAdapter) {
        this.adapter = topicListAdapter;
    }

    @Override
    public void onClick(View v) {
        String url = (String) v.getTag();
        String adid = (String) v.getTag(R.id.allCb);
        DebugLog.logDebug("推广的URL地址:" + url);
        adapter.handleAdClick(url);
        ApiClient.getInstance().logStatEvent("Topic_List_AD", adid);
    }
}
