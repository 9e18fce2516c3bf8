/*
 * Click handler for the stop banner on the video detail screen. It routes to the url stored as the
 * banner view's tag, then logs a VideoStopBanner stat event with that url.
 */
package com.rentenia.xingzhizhul.topic;

import android.text.TextUtils;
import android.view.View;

import com.rentenia.xingzhizhul.net.ApiClient;

import com.rentenia.xingzhizhul.weight.UrlHandler;

class StopBannerClickListener implements View.OnClickListener {
	final TopicVideoDetailActivity activity;

	StopBannerClickListener(TopicVideoDetailActivity paramTopicVideoDetailActivity) {
		this.activity = paramTopicVideoDetailActivity;
	}

	public void onClick(View paramView) {
		String str = (String) this.activity.startFeeVideoImageView.getTag();
		if (TextUtils.isEmpty(str))
			;
		UrlHandler.routeWithFallback(this.activity, str);
		ApiClient.getInstance().logStatEvent("VideoStopBanner", str);
	}
}
