/*
 * Network callback that fills another user's homepage from the profile response. It writes
 * straight into the activity's fields and views. The "Content" string is decoded by Gson into
 * homepageEntity. Header, VIP badge, counts, level, photo strips and the follow button are set
 * from it. The topic and count parsers on the activity read the same "Content" string. Any failure
 * is caught once and turns into a single parse-error toast.
 */
package com.rentenia.xingzhizhul.other.homepage;

import android.util.Log;
import android.view.View;

import app.image.ImageDisplay;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.mine.homepage.MyHomepageEntity;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class HomePageLoadCallback extends AjaxCallBack<String> {

	final OtherHomePageActivity activity;

	HomePageLoadCallback(OtherHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String t) {
		handleResponse(t);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// Failure closes the waiting dialog and toasts a network hint; nothing on screen is
		// touched.
		WaitingDialog.dismiss();
		ToastUtils.showAppToast("加载失败，请检查网络！");
	}

	public void handleResponse(String s) {
		Log.d("个人信息", s);
		// The dialog is closed before parsing, so it also disappears when the catch below fires.
		WaitingDialog.dismiss();
		try {
			JSONObject json = new JSONObject(s);
			Gson gson = new Gson();
			// json.getString throws if "Content" is absent, which lands in the catch. The entity
			// is stored on the activity so later handlers can read it.
			activity.homepageEntity = gson.fromJson(json.getString("Content"), MyHomepageEntity.class);
			// When Gson yields null, every view update is skipped with no toast.
			if (activity.homepageEntity != null) {
				// 是否锁定相册
				if (activity.homepageEntity.getPhotoLocked() == 1) {
					// A locked album stops swiping in the pager. This callback never turns swiping
					// back on.
					activity.contentPager.setScrollEnabled(false);
				}
				activity.nickName = activity.homepageEntity.getNick();
				// 用户头像和背景
				ImageDisplay.displayImageWithOptions(activity.avatarImage,
						activity.homepageEntity.getAvatar(), ImageDisplay.optionsForResource(R.drawable.default_avatar));
				ImageDisplay.displayImageWithOptions(activity.backgroundImage,
						activity.homepageEntity.getBackgroup(), ImageDisplay.optionsForResource(R.drawable.homepage_bg));
				// 用户昵称
				activity.userNameTv.setText(activity.homepageEntity.getNick());

				// 地区和最后活跃时间
				if ("".equals(activity.homepageEntity.getLocation())) {
					// Only an exact empty location takes this branch. Otherwise location and
					// last-active time are joined by four spaces, for example "Beijing    2
					// hours".
					activity.statusTv.setText(activity.homepageEntity.getLastActiveTime());
				} else {
					activity.statusTv.setText(activity.homepageEntity.getLocation() + "    "
							+ activity.homepageEntity.getLastActiveTime());
				}
				activity.statusTv.setVisibility(View.VISIBLE);

				// VIP图标
				if (activity.homepageEntity.getVIP() == 0) {
					// Only 0 to 3 are handled. Any other VIP value leaves the badge as it was.
					activity.vipImage.setVisibility(View.GONE);
				} else if (activity.homepageEntity.getVIP() == 1) {
					activity.vipImage.setVisibility(View.VISIBLE);
					activity.vipImage.setImageResource(R.drawable.mine_vip1);
				} else if (activity.homepageEntity.getVIP() == 2) {
					activity.vipImage.setVisibility(View.VISIBLE);
					activity.vipImage.setImageResource(R.drawable.mine_vip2);
				} else if (activity.homepageEntity.getVIP() == 3) {
					activity.vipImage.setVisibility(View.VISIBLE);
					activity.vipImage.setImageResource(R.drawable.mine_vip3);
				}

				// The labels just below read topicCount, followingCount and fansCount. They are
				// written after these parse calls on the same "Content" JSON.
				activity.parseTopics(json.getString("Content"));
				activity.parseFollowingCount(json.getString("Content"));
				activity.parseFansCount(json.getString("Content"));
				activity.topicTab.setText("我的帖子(" + activity.topicCount + ")");
				activity.attentionCountTv.setText("关注    " + activity.followingCount);
				activity.fansCountTv.setText("粉丝    " + activity.fansCount);

				activity.levelView.setVisibility(View.VISIBLE);
				activity.levelView.bind(activity.homepageEntity.getGender(), activity.homepageEntity
						.getLvl(), activity.homepageEntity.getLvlName());

				// Appends to the existing avatar lists without clearing them. A null Photos or
				// Photos2 array throws and ends in the catch.
				for (int i = 0; i < activity.homepageEntity.getPhotos().length; i++) {
					activity.attentionAvatars.add(activity.homepageEntity.getPhotos()[i]);
				}
				for (int i = 0; i < activity.homepageEntity.getPhotos2().length; i++) {
					activity.fansAvatars.add(activity.homepageEntity.getPhotos2()[i]);
				}
				// Fragments receive the activity's lists after they are filled, so they see the
				// new entries.
				activity.topicFragment.setTopics(activity.topics);
				activity.photoFragment.setPhotos(activity.attentionAvatars, activity.fansAvatars);

				// 是否已关注
				if (activity.homepageEntity.getFollowed() == 1) {
					// Followed == 1 shows the remove-follow style. Every other value shows the
					// plain follow style.
					activity.attentionButton.setBackgroundResource(R.drawable.remove_attention_icon);
					activity.attentionButton.setText("取消关注");
				} else {
					activity.attentionButton.setBackgroundResource(R.drawable.attention_icon);
					activity.attentionButton.setText("  关注    ");
				}

				// 是否锁定了相册
				if (activity.homepageEntity.getPhotoLocked() == 1) {
					activity.photoLockImage.setVisibility(View.VISIBLE);
				} else {
					activity.photoLockImage.setVisibility(View.GONE);
				}

			}
		} catch (Exception e) {
			// Catches any exception from parsing or view binding. Steps already applied stay on
			// screen.
			ToastUtils.showAppToast("解析出错");
		}
	}
}
