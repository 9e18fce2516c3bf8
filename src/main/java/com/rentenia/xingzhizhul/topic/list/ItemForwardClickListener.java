/*
 * Forwards a tap to a SingleViewHolder's like icon through performClick, so that icon's own
 * listener runs; the holder must be that type.
 */
package com.rentenia.xingzhizhul.topic.list;

import android.view.View;

class ItemForwardClickListener implements View.OnClickListener {
    final TopicListAdapter adapter;
    final Object holder;

    ItemForwardClickListener(TopicListAdapter topicListAdapter, Object holder) {
        this.adapter = topicListAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ((TopicListAdapter.SingleViewHolder) holder).likeIcon.performClick();
    }
}
