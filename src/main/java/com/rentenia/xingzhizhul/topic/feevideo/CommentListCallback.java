/*
 * Parses one page of comments for FeeVideoDetailActivity and writes the result back into that
 * activity's fields. The page number given at construction becomes activity.pageNum only after a
 * successful parse, so the next footer pull asks for the page after it. parseComments clears
 * loadingReviews in its finally block whether or not parsing throws.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import com.rentenia.xingzhizhul.net.entity.ResultEntity;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import com.rentenia.xingzhizhul.weight.DebugLog;

class CommentListCallback extends AjaxCallBack {

	final FeeVideoDetailActivity activity;
	final int page;

	CommentListCallback(FeeVideoDetailActivity feeVideoDetailActivity, int page) {

		activity = feeVideoDetailActivity;
		this.page = page;
	}

	@Override
	public void onSuccess(Object t) {
		parseComments((String) t);
	}

	@Override
	public void onFailure(Throwable arg0, int arg1, String arg2) {
		super.onFailure(arg0, arg1, arg2);
		activity.pullRefreshView.onFooterRefreshComplete();

	}

	public void parseComments(String t) {
		DebugLog.logDebug("帖子评论:" + t);

		Gson gson = new Gson();
		ResultEntity result = null;
		try {
			result = gson.fromJson(t, ResultEntity.class);
			activity.replyList = gson.fromJson(result.getContent().toString(),
					new ReplyListTypeToken(this).getType());

			// While firstLoad is still true the parsed page is only stored in replyList, and
			// PullRefreshListener appends it on the first footer pull.
			if (!activity.firstLoad) {
				activity.reviewAdapter.appendReplies(activity.replyList);
				activity.pullRefreshView.onFooterRefreshComplete();
			}

			// An empty page while the post has comments means every comment has been loaded.
			if (activity.replyList.size() < 1 && activity.replyCount > 0) {
				ToastUtils.showAppToast("评论加载完毕");
			}

			activity.lastPage = result.getPageTotal();
			activity.pageNum = page;
			// After a new reply, the first page scrolls item 1 to 110 pixels below the list top.
			// The flag is then cleared so this runs once per new reply.
			if (activity.pageNum == 1 && activity.hasNewReply
					&& activity.replyList.size() > 0) {
				activity.reviewsListView.setSelectionFromTop(1,
						110);
				activity.hasNewReply = false;
			}
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			activity.loadingReviews = false;
		}

	}
}
