/*
 * HTTP callback for one page of the topic video list. On success, page 1 is cached in preferences
 * with a per-category expiry five minutes ahead, and later pages nudge the list 100 px. The result
 * is then parsed, with page == 1 passed as the second flag. On failure, page 1 falls back to the
 * cached text. Both paths clear isLoading and end the header or footer refresh.
 */
package com.rentenia.xingzhizhul.topic;

import android.annotation.SuppressLint;

import java.util.Date;
import java.util.GregorianCalendar;

import net.tsz.afinal.http.AjaxCallBack;

class ListLoadCallBack extends AjaxCallBack {
	final TopicVideoListActivity activity;
	final int page;

	ListLoadCallBack(TopicVideoListActivity paramTopicVideoListActivity, int paramInt) {
		super();
		this.activity = paramTopicVideoListActivity;
		this.page = paramInt;
	}

	public void onSuccess(Object paramObject)
	{
		onListLoaded((String) paramObject);
	}

	@SuppressLint({ "NewApi" })
	public void onFailure(Throwable paramThrowable, int paramInt, String paramString)
	{
		try {
			if (this.page == 1) {
				String localString2 = this.activity
						.getPref(TopicVideoListActivity.cacheKey);
				// A null or empty cache leaves the list as it is.
				if ((localString2 != null) && (!localString2.isEmpty()))
					this.activity.parseVideoList(localString2, true);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		} finally {
			this.activity.isLoading = false;
			// The header refresh is completed with the current time formatted for the locale.
			if (this.page == 1)
				this.activity.refreshView.onHeaderRefreshComplete(new Date()
						.toLocaleString());
			else
				this.activity.refreshView.onFooterRefreshComplete();
		}
	}

	public void onListLoaded(String result) {
		try {
			if (page == 1) {

				activity.savePref(TopicVideoListActivity.cacheKey, result);

				GregorianCalendar calendar = new GregorianCalendar();
				calendar.setTime(new Date());

				// Example: a load at 10:00 stores an expiry of 10:05 for this category.
				calendar.add(GregorianCalendar.MINUTE, 5);

				TopicVideoListActivity.storeCacheTime(
						activity.categoryId, calendar.getTime());
			} else {
				try {
					activity.videoList.smoothScrollBy(100, 0);
				} catch (Exception localException3) {
					localException3.printStackTrace();
				}
			}

			// currentPage is set before parsing, so the finally block closes the refresh that
			// matches this page even if parsing throws.
			activity.currentPage = page;
			activity.parseVideoList(result, page == 1);

		} catch (Exception localException1) {
			localException1.printStackTrace();
		} finally {
			activity.isLoading = false;
			// If an exception comes before currentPage is set, this check still sees the previous
			// page.
			if (activity.currentPage == 1)
				activity.refreshView.onHeaderRefreshComplete(new Date()
						.toLocaleString());
			else
				activity.refreshView.onFooterRefreshComplete();
		}
	}
}
