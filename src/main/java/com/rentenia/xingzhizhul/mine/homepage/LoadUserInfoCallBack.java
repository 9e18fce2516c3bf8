/*
 * Fills MineHomePageUpdateActivity from the user-info reply. Gson parses the "Content" string into
 * activity.userInfo, whose fields drive the avatar, background, nickname, gender, location, VIP
 * icon and level views. The shown nickname, gender and address are then copied into the original
 * fields, which SaveUserInfoCallBack resets after a save. Photos are appended to activity.photos
 * and capped for the grid: a list under 8 gets an empty add entry, and a list over 8 is cut to its
 * first 8.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.util.Log;
import android.view.View;

import app.image.ImageDisplay;
import com.rentenia.xingzhizhul.weight.DebugLog;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Summary:加载用户信息回调
 * Project:xingzhizhu
 *
 */
class LoadUserInfoCallBack extends AjaxCallBack {
    final MineHomePageUpdateActivity activity;

    LoadUserInfoCallBack(MineHomePageUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        handleSuccess((String) o);
    }

    public void handleSuccess(String str) {
        super.onSuccess(str);
        Log.d("t---------1",str);
        // Dismissed before parsing, so a bad reply still clears the dialog.
        WaitingDialog.dismiss();
        try {
            JSONObject object = new JSONObject(str);
            Gson gson = new Gson();
            //json转java
            activity.userInfo = gson.fromJson(object.getString("Content"), MineHomepageUpdateEntity.class);
            if (activity.userInfo != null) {
                // pendingText starts as the current avatar; AvatarUploadCallBack overwrites it
                // with a newly uploaded URL.
                activity.pendingText = activity.userInfo.getAvatar();
                ImageDisplay.displayImageWithOptions(activity.avatarView, activity.userInfo.getAvatar(), ImageDisplay.optionsForResource(R.drawable.default_avatar));//头像
                ImageDisplay.displayImageWithOptions(activity.bgView, activity.userInfo.getBackgroup(), ImageDisplay.optionsForResource(R.drawable.homepage_bg));//背景
                activity.nickNameView.setText(activity.userInfo.getNick());
                // Gender 0 gets one fixed label and any other value gets the other.
                if (activity.userInfo.getGender() == 0) activity.sexView.setText("\u5973");//用户性别
                else activity.sexView.setText("\u7537");
                activity.addressView.setText(activity.userInfo.getLocation());
                // VIP 0 hides the icon, and 1 to 3 each pick their own drawable; any other value
                // leaves the icon as it was.
                if (activity.userInfo.getVIP() == 0) {
                    activity.vipIcon.setVisibility(View.GONE);
                } else if (activity.userInfo.getVIP() == 1) {
                    activity.vipIcon.setVisibility(View.VISIBLE);
                    activity.vipIcon.setImageResource(R.drawable.mine_vip1);
                } else if (activity.userInfo.getVIP() == 2) {
                    activity.vipIcon.setVisibility(View.VISIBLE);
                    activity.vipIcon.setImageResource(R.drawable.mine_vip2);
                } else if (activity.userInfo.getVIP() == 3) {
                    activity.vipIcon.setVisibility(View.VISIBLE);
                    activity.vipIcon.setImageResource(R.drawable.mine_vip3);
                }

                activity.levelView.setVisibility(View.VISIBLE);
                activity.levelView.bind(activity.userInfo.getGender(), activity.userInfo.getLvl(), activity.userInfo.getLvlName());

                // The originals are read back from the views, trimmed, exactly as
                // SaveUserInfoCallBack does, so both set the same baseline.
                activity.originalNick = activity.nickNameView.getText().toString().trim();
                activity.originalSex = activity.sexView.getText().toString().trim();
                activity.originalAddress = activity.addressView.getText().toString().trim();

                // Appends to the existing activity.photos list rather than replacing it; a null
                // photos array throws NullPointerException, which the JSONException handler does
                // not catch.
                for (int i = 0; i < activity.userInfo.getPhotos().length; i++) {
                    activity.photos.add(activity.userInfo.getPhotos()[i]);
                }
                // pendingCount is the real photo count before any add entry; hasChanges lets
                // PhotoDeleteCallBack append an add entry once when the count is 8.
                activity.pendingCount = activity.photos.size();
                activity.hasChanges = true;

                DebugLog.logDebug("photoList size = " + activity.photos.size());

                if (activity.photos != null) {
                    // Example: 5 photos become 6 entries ending with an empty one, 8 stay
                    // unchanged with no add entry, and 11 are cut to the first 8 with pendingCount
                    // 8.
                    if (activity.photos.size() < 8) {
                        final MinePhotoEntity realPhoto = new MinePhotoEntity();
                        activity.photos.add(realPhoto);
                    } else if (activity.photos.size() > 8) {
                        activity.pendingCount = 8;
                        List<MinePhotoEntity> temp = new ArrayList<MinePhotoEntity>();
                        for (int i = 0; i < 8; i++)
                            temp.add(activity.photos.get(i));
                        // Replaces the list object, so the adapter must be handed the new
                        // reference, which happens just below.
                        activity.photos = new ArrayList<MinePhotoEntity>(temp);
                    }
                    // The adapter keeps this reference, so later callbacks that change
                    // activity.photos only need notifyDataSetChanged.
                    activity.photoAdapter.setPhotos(activity.photos);
                    activity.photoAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        WaitingDialog.dismiss();
        ToastUtils.showAppToast("\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
    }
}
