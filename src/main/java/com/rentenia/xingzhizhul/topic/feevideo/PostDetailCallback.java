/*
 * Loads the fee-video post detail into FeeVideoDetailActivity. The reply is parsed as a
 * SimpleEntity envelope, and only Code "Success" goes on. Its Msg string is then parsed again as
 * FeeVideoDetailEntiy. That entity feeds the bottom bar, review adapter and body layout and fills
 * the activity's counts and ids. The method then requests comment page 1 and calls the activity's
 * initNetworkLayout. loadingDetail is cleared on failure and in the finally block of parsing.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

import com.rentenia.xingzhizhul.net.entity.SimpleEntity;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import com.rentenia.xingzhizhul.weight.DebugLog;

class PostDetailCallback extends AjaxCallBack {
	final FeeVideoDetailActivity activity;

	PostDetailCallback(FeeVideoDetailActivity feeVideoDetailActivity) {
		activity = feeVideoDetailActivity;
	}

	@Override
	public void onSuccess(Object t) {
		parsePostDetail((String) t);
	}

	@Override
	public void onFailure(Throwable arg0, int arg1, String arg2) {
		// Failure clears the loading flag and the waiting dialog but shows no toast.
		activity.loadingDetail = false;
		WaitingDialog.dismiss();
	}

	public void parsePostDetail(String t) {
		try {
			DebugLog.logDebug("帖子详情" + t);

			if (t == null) {
				ToastUtils.showAppToast("加载失败！");
				return;
			}
			WaitingDialog.dismiss();
			Gson gson = new Gson();

			SimpleEntity result = gson.fromJson(t, SimpleEntity.class);
			if (result == null) {
				ToastUtils.showAppToast("加载失败！");
				return;
			}

			if (!result.getCode().equals("Success")) {
				ToastUtils.showAppToast("加载失败！");
				return;
			}

			// Msg carries the detail as a nested JSON string, so it is parsed a second time with
			// the concrete class.
			activity.detailEntity = gson.fromJson(result.getMsg(),
					FeeVideoDetailEntiy.class);
			if (activity.detailEntity == null)
				return;
			activity.contentView.setVisibility(View.VISIBLE);

			activity.commentBottomView.setVideoDetail(activity.detailEntity);
			activity.reviewAdapter.setVideo(activity.detailEntity);
			activity.bodyLayout.bindData(activity.detailEntity, activity.videoId);
			activity.replyCount = activity.detailEntity.getContent()
					.getReviews();
			activity.pullCount = activity.detailEntity.getContent().getLikes();
			// sortMode holds the post author's user id here, and the review adapter receives that
			// same id as its self user id.
			activity.sortMode = activity.detailEntity.getUser().getUserId();
			activity.reviewAdapter.setSelfUserId(activity.sortMode);
			activity.tag = activity.detailEntity.getContent().getTitle();
			// Comments are requested only after replyCount is set, because CommentListCallback
			// compares against it to tell when every comment is loaded.
			activity.loadReviews(1);
			activity.initNetworkLayout();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			activity.loadingDetail = false;
		}
	}

}
