/*
 * Callback for one page of video reviews. It parses the outer result, then its content, into a
 * reply list stored on the activity, and updates the adapter unless isVisible is set. It then
 * records paging state: offset takes the page total and pageNumber takes this page. reviewsLoaded
 * is set once the last page is reached beyond page 1. reviewsRequested is cleared however parsing
 * ends.
 */
package com.rentenia.xingzhizhul.topic;

import com.rentenia.xingzhizhul.net.entity.ResultEntity;
import com.rentenia.xingzhizhul.topic.review.TopicDeatilReplyEntity;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.google.gson.Gson;

import java.util.List;

import com.rentenia.xingzhizhul.weight.DebugLog;
import net.tsz.afinal.http.AjaxCallBack;

class VideoReplyCallBack extends AjaxCallBack {
	final TopicVideoDetailActivity activity;
	final int page;

	VideoReplyCallBack(TopicVideoDetailActivity paramTopicVideoDetailActivity, int paramInt) {
		super();
		this.activity = paramTopicVideoDetailActivity;
		this.page = paramInt;
	}

	public void onSuccess(Object paramObject)
	{
		parseReplies((String)paramObject);
	}

	public void onFailure(Throwable paramThrowable, int paramInt, String paramString)
	{
		// A failed request still ends the header refresh, so the spinner does not stay on.
		this.activity.pullToRefreshView.onHeaderRefreshComplete();
		super.onFailure(paramThrowable, paramInt, paramString);
	}

	public void parseReplies(String result)
	{
		DebugLog.logDebug("视频评论" + result);

		Gson gson = new Gson();
		try {
			ResultEntity resultEntity = gson.fromJson(result,
					ResultEntity.class);

			// The content is converted back to a string and parsed a second time with the type
			// token to get typed entities.
			this.activity.replies = (List<TopicDeatilReplyEntity>) gson
					.fromJson(resultEntity.getContent().toString(),
							new ReplyListTypeToken(this).getType());

			if (resultEntity.getCurrentPage() == 1) {
				// While isVisible is set, the replies stay only on the activity;
				// DetailScrollListener appends them when a touch scroll starts.
				if (!this.activity.isVisible) {
					this.activity.reviewsAdapter.setReplies(this.activity.replies);
					this.activity.pullToRefreshView.onHeaderRefreshComplete();
				}

			} else if (!this.activity.isVisible) {
				this.activity.reviewsAdapter.appendReplies(this.activity.replies);
				this.activity.pullToRefreshView.onHeaderRefreshComplete();
			}
			// An empty page after the first shows the end-of-list toast.
			if ((this.activity.replies.size() < 1) && (this.page > 1))
				ToastUtils.showAppToast("评论加载完毕");
			this.activity.offset = resultEntity.getPageTotal();
			this.activity.pageNumber = this.page;
			// Example: page 3 of 3 sets reviewsLoaded; a single-page result loaded as page 1 does
			// not.
			if ((resultEntity.getCurrentPage() >= resultEntity.getPageTotal())
					&& (this.activity.pageNumber != 1)) {
				this.activity.reviewsLoaded = true;
			}

			// After the user has replied, the first page scrolls to row 1, 110 px from the top,
			// and hasReplied is cleared so this happens once.
			if ((this.activity.pageNumber == 1) && (this.activity.hasReplied)
					&& (this.activity.replies.size() > 0)) {
				this.activity.reviewsListView.setSelectionFromTop(1, 110);
				this.activity.hasReplied = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.activity.reviewsRequested = false;
		}
	}
}
