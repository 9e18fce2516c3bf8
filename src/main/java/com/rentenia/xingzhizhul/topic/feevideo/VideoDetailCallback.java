/*
 * Loads a paid video's detail for VideoPlayActivity. The reply is a SimpleEntity whose "msg" holds
 * a second JSON document, which is parsed into videoDetail. The detail then supplies the stored
 * size, the layout setup, playback and the cover image, and a failed load closes the activity.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import app.image.ImageDisplay;
import com.rentenia.xingzhizhul.weight.DebugLog;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.net.entity.SimpleEntity;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

class VideoDetailCallback extends AjaxCallBack {
	final VideoPlayActivity owner;

	VideoDetailCallback(VideoPlayActivity owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object t) {
		parseVideoDetail((String) t);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		ToastUtils.showAppToast("加载视频请重试");
		owner.finish();
	}

	public void parseVideoDetail(String t) {
		try {
			DebugLog.logDebug("帖子详情" + t);
			// A null body closes the activity before the waiting dialog is dismissed.
			if (t == null) {
				ToastUtils.showAppToast("加载失败！");
				owner.finish();
				return;
			}
			WaitingDialog.dismiss();
			Gson gson = new Gson();
			SimpleEntity entity = gson.fromJson(t, SimpleEntity.class);
			if (entity == null) {
				ToastUtils.showAppToast("加载失败！");
				owner.finish();
				return;
			}
			if (entity.getCode().equals("Success")) {
				owner.videoDetail = gson.fromJson(entity.getMsg(),
						FeeVideoDetailEntiy.class);
				if (owner.videoDetail != null) {
					// Height and width are written to the owner before initNetworkLayout and
					// startPlaying run, so those calls can read the new size.
					owner.videoHeight = owner.videoDetail.getContent()
							.getVideoHeight();
					owner.videoWidth = owner.videoDetail.getContent()
							.getVideoWidth();
					owner.initNetworkLayout();
					owner.startPlaying(owner.videoDetail.getContent()
							.getVideoUrl());
					ImageDisplay.displayImageWithOptions(owner.coverIv,
							owner.videoDetail.getContent().getVideoPic(),
							ImageDisplay.optionsForResource(R.drawable.transparent));
				}
			} else {
				ToastUtils.showAppToast("加载失败！");
				owner.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
