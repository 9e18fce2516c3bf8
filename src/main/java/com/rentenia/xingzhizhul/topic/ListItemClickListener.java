/*
 * Header page listener for the video list. It opens the url of the hot video at the selected index
 * with spaces removed, so the index must fall within hotVideos.
 */
package com.rentenia.xingzhizhul.topic;

import java.util.Map;

import com.rentenia.xingzhizhul.weight.UrlHandler;

class ListItemClickListener implements TopicVideoListActivity.HeaderPageListener{
	final TopicVideoListActivity activity;

	ListItemClickListener(TopicVideoListActivity paramTopicVideoListActivity) {
		this.activity = paramTopicVideoListActivity;
	}

	@Override
	public void onPageSelected(int paramInt) {
		Map localMap = (Map) this.activity.hotVideos.get(paramInt);
		UrlHandler.routeWithFallback(this.activity,
				localMap.get("url").toString().replace(" ", ""));
	}
}
