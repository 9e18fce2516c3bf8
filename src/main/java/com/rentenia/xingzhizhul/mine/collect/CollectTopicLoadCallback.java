/*
 * Parses the topic favorites reply: the wrapped content string becomes activity.topicItems via
 * TopicListTypeToken, which then feeds topicAdapter and toggles topicEmptyLayout. Unlike the mall
 * callback, a parse exception shows the failure toast and leaves the adapter untouched.
 */
package com.rentenia.xingzhizhul.mine.collect;

import com.rentenia.xingzhizhul.weight.DebugLog;

import android.view.View;

import com.rentenia.xingzhizhul.mine.msg.MyMessageResultEntity;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

class CollectTopicLoadCallback extends AjaxCallBack {
	final CollectActivity activity;

	CollectTopicLoadCallback(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		parseTopicResponse((String) t);
	}

	public void parseTopicResponse(String t) {
		super.onSuccess(t);
		DebugLog.logDebug("帖子收藏" + t);
		// Called first so the refresh header stops on every success path, including a parse
		// failure.
		activity.topicRefresh.onHeaderRefreshComplete();

		// Malformed JSON or a missing content field is caught here and reported as a load failure.
		try {
			Gson g = new Gson();
			MyMessageResultEntity andResultEntity = g.fromJson(t,
					MyMessageResultEntity.class);
			activity.topicItems = g.fromJson(andResultEntity.getContent(),
					new TopicListTypeToken(this).getType());
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showAppToast("加载失败");
			return;
		}
		// Gson returns null for null or empty content, so such a reply lands here and shows the
		// empty layout instead of the failure toast.
		if (activity.topicItems == null || activity.topicItems.size() < 1) {
			activity.topicEmptyLayout.setVisibility(View.VISIBLE);
			activity.topicAdapter.setItems(new ArrayList());
			return;
		}

		activity.topicAdapter.setItems(activity.topicItems);
		activity.topicEmptyLayout.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		activity.topicRefresh.onHeaderRefreshComplete();
		ToastUtils.showAppToast("加载失败");
	}
}
