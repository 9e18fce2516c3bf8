/*
 * Handles the response for a user's profile page. The JSON body yields the user's videos from
 * "Content", the user record from "User" and photos from "Photos", and these are written into
 * FeePagerActivity's fields, adapters and views. The waiting dialog is dismissed on success and
 * failure alike, and a parse error shows a retry toast. Steps run in order and stop at the first
 * failure, so earlier updates stay in place.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.text.TextUtils;
import android.view.View;

import app.image.ImageDisplay;
import com.rentenia.xingzhizhul.weight.DebugLog;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户个人资料
 */
class UserProfileCallback extends AjaxCallBack {
	private final FeePagerActivity that;

	UserProfileCallback(FeePagerActivity that) {
		this.that = that;
	}

	@Override
	public void onSuccess(Object t) {
		// Assumes the body arrives as a String; this cast is outside parseUserInfo's try, so
		// another type would throw here.
		String response = (String) t;
		this.parseUserInfo(response);
	}

	public void parseUserInfo(String t) {
		super.onSuccess(t);
		DebugLog.logDebug("获取个人主页" + t);

		WaitingDialog.dismiss();
		try {
			JSONObject obj = new JSONObject(t);
			Gson gson = new Gson();
			// An empty "Content" array leaves the adapter holding the list it had, since setEntities
			// is only called when the list has items.
			List<FeeVideoEntity> videos = gson.fromJson(
					obj.getString("Content"),
					new FeeVideoListTypeToken3(this).getType());

			// A missing or non-object "User" throws before setEntities, so the videos parsed above
			// are not applied either.
			String userJsonString = obj.getJSONObject("User").toString();
			that.userDetail = gson.fromJson(userJsonString,
					FeeVideoDetailUserEntiy.class);
			if (videos.size() > 0) {
				that.adapter.setEntities(videos);
			}

			// Everything below, photos included, runs only when "User" parsed to an object; the id
			// is then taken from the activity's targetUserId, not from the response.
			if (that.userDetail != null) {
				// 设置userid
				that.userDetail.setUserId(that.targetUserId);
				// 修改页面
				// 用户头像和基本资料
				ImageDisplay.displayImageWithOptions(that.avatarImg,
						that.userDetail.getHeadImgURL(),
						ImageDisplay.optionsForResource(R.drawable.default_avatar));
				that.userNameTv.setText(that.userDetail.getUserName());
				that.playNumTv.setText(that.userDetail.getWatchs() + "次播放");
				that.descTv.setText("个人签名：" + that.userDetail.getIntroduction());
				that.ageAreaMsgTv.setText(that.userDetail.getAge() + "岁，"
						+ that.userDetail.getOccupation());

				// A followed value of 1 shows the unfollow label and icon; any other value shows
				// the follow state.
				if (that.userDetail.getFollowed() == 1) {
					that.attentionBt.setText("取消关注 ");
					that.attentionBt
							.setBackgroundResource(R.drawable.remove_attention_icon);
				} else {
					that.attentionBt.setText("  关注    ");
					that.attentionBt
							.setBackgroundResource(R.drawable.attention_icon);
				}
				// 处理语音介绍
				if (TextUtils.isEmpty(that.userDetail.getVoiceUrl())) {
					that.myVoiceTv.setVisibility(View.GONE);
				} else {
					that.myVoiceTv.setVisibility(View.VISIBLE);
				}

				that.otherMsg1Tv.setText(that.userDetail.getVideos() + "个视频");
				that.otherMsg2Tv.setText(that.userDetail.getFans() + "人关注");
				that.otherMsg3Tv.setText(that.userDetail.getOnline());
				that.flowerNumTv.setText(that.userDetail.getGifts() + "人送花");
				// Any positive value shows the icon; zero or below hides it.
				if (that.userDetail.getIsMyGirl() > 0) {
					that.myGridsIv.setVisibility(View.VISIBLE);
				} else {
					that.myGridsIv.setVisibility(View.GONE);
				}
				// The grid adapter is refreshed right after picList is replaced.
				that.picList = gson
						.fromJson(obj.getString("Photos").toString(),
								new FeePhotoListTypeToken(this).getType());
				that.goodsAdapter.notifyDataSetChanged();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showAppToast("加载错误，请重试");
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showAppToast("加载错误，请重试");
		}
	}

	/**
	 * Network failures show their own toast and also close the waiting dialog.
	 */
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ToastUtils.showAppToast("网络加载异常");
		WaitingDialog.dismiss();
	}

}
