/*
 * Toggles the like of the topic at a stored list position in a large-layout row, passing the flag
 * stored under "topic" plus the topic id, and that row's count view and icon, to the adapter's
 * toggleLike.
 */
package com.rentenia.xingzhizhul.topic.list;

import android.view.View;

import app.util.SettingsPrefs;

class AdLikeClickListener implements View.OnClickListener {
    final TopicListAdapter adapter;
    final int position;
    final Object holder;

    AdLikeClickListener(TopicListAdapter topicListAdapter, int position, Object holder) {
        this.adapter = topicListAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is looked up in adapter.topicList at click time, so it points at whatever
        // entry holds that index then.
        boolean liked = SettingsPrefs.getBoolean2("topic" + ((TopicListEntity) adapter.topicList.get(position)).getTopicId());
        adapter.toggleLike(((TopicListEntity) adapter.topicList.get(position)).getTopicId(), liked, ((TopicListAdapter.LargeViewHolder) holder).likeView, ((TopicListAdapter.LargeViewHolder) holder).likeIcon);
    }
}
