/*
 * Opens a topic from the list. The view's default tag gives the topic id and its tag_first tag
 * gives the content type. After recording a click on the current category, it starts the video
 * detail screen for type "1" and the article detail screen otherwise.
 */
package com.rentenia.xingzhizhul.topic.list;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.topic.TopicDetailActivity;
import com.rentenia.xingzhizhul.topic.TopicVideoDetailActivity;

/**
 * 点击视频 或者新闻条目
 */
class TopicOpenClickListenerB implements View.OnClickListener {
    final TopicListAdapter adapter;

    TopicOpenClickListenerB(TopicListAdapter topicListAdapter) {
        this.adapter = topicListAdapter;
    }

    @Override
    public void onClick(View v) {
        // The tag's text must be an int, or parseInt throws NumberFormatException.
        int topicId = Integer.parseInt(v.getTag().toString());
        String contentType = (String) v.getTag(R.id.tag_first);
        adapter.recordCategoryClick(TopicListActivity.instance.categoryId);
        Bundle mBundle = new Bundle();
        mBundle.putInt("id", topicId);
        mBundle.putInt("fromCatId", adapter.categoryId);
        if ("1".equals(contentType)) {
            TopicVideoDetailActivity.launchWithIds(adapter.context, topicId, adapter.categoryId);
        } else {
            // The article screen gets the id and fromCatId through the bundle, and adapter.context
            // must be an Activity for this cast.
            BaseActivity.openActivity((Activity) adapter.context, TopicDetailActivity.class, mBundle);
        }
    }
}
