/*
 * Opening a topic favorite stores "shareTopic"+topicId in SettingsPrefs with the topic id as its
 * value; this is the entry CollectDeleteCallback blanks. It then opens the video detail screen or
 * the regular topic detail.
 */
package com.rentenia.xingzhizhul.mine.collect;

import app.util.SettingsPrefs;

import android.view.View;
import android.widget.AdapterView;

import com.rentenia.xingzhizhul.topic.TopicDetailActivity;
import com.rentenia.xingzhizhul.topic.TopicVideoDetailActivity;

class TopicItemClickListener implements AdapterView.OnItemClickListener {
	final CollectActivity activity;

	TopicItemClickListener(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SettingsPrefs.putString(
				"shareTopic"
						+ activity.topicAdapter.items.get(position).getTopicId(),
				"" + activity.topicAdapter.items.get(position).getTopicId());
		TopicEntiy item = activity.topicAdapter.items.get(position);
		// Only the exact value 1 counts as video; any other value opens TopicDetailActivity.
		if (item.getIsVideo() == 1) {
			TopicVideoDetailActivity.launch(activity, item.getTopicId());
		} else {
			TopicDetailActivity.start5(activity, item.getTopicId());
		}
	}
}
