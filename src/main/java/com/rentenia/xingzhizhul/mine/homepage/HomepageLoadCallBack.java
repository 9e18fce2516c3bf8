/*
 * Fills MyHomepageActivity from the profile response. The JSON Content field is decoded into a
 * MyHomepageEntity, which drives the avatar, background, name, status line and VIP badge. The same
 * Content string is then handed to the activity's topic, following and fans parsers before the
 * count labels, level view and photo lists are set. Any exception aborts the rest with a
 * parse-error toast, leaving views already set as they are.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.util.Log;
import android.view.View;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

import app.image.ImageDisplay;

class HomepageLoadCallBack extends AjaxCallBack {
    final MyHomepageActivity activity;

    HomepageLoadCallBack(MyHomepageActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onSuccess(Object o) {
        // The response body is assumed to be a String.
        parseHomepage((String) o);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        WaitingDialog.dismiss();
        ToastUtils.showAppToast("加载失败，请检查网络！");
    }

    public void parseHomepage(String t) {
        Log.d("个人信息", t);
        WaitingDialog.dismiss();
        try {
            JSONObject json = new JSONObject(t);
            Gson gson = new Gson();
            MyHomepageEntity entity = gson.fromJson(json.getString("Content"), MyHomepageEntity.class);
            // A null entity returns quietly, with the waiting dialog already dismissed and no
            // toast.
            if (entity == null) {
                return;
            }
            //                头像、背景图、姓名、认证、位置等显示
            ImageDisplay.displayImageWithOptions(activity.avatarView, entity.getAvatar(), ImageDisplay.optionsForResource(R.drawable.default_avatar));
            ImageDisplay.displayImageWithOptions(activity.backgroundView, entity.getBackgroup(),ImageDisplay.optionsForResource(R.drawable.homepage_bg));
            activity.userNameView.setText(entity.getNick());
            // An empty location shows only the online text. A location such as Beijing shows
            // Beijing followed by four spaces and the online text.
            if ("".equals(entity.getLocation())) {
                activity.statusView.setText("在线");
            } else {
                activity.statusView.setText(entity.getLocation() + "    在线");
            }
            activity.statusView.setVisibility(View.VISIBLE);

            // VIP 0 hides the badge and 1 to 3 pick a matching icon. Any other value leaves the
            // badge as it was.
            if (entity.getVIP() == 0) {
                activity.vipView.setVisibility(View.GONE);
            } else if (entity.getVIP() == 1) {
                activity.vipView.setVisibility(View.VISIBLE);
                activity.vipView.setImageResource(R.drawable.mine_vip1);
            } else if (entity.getVIP() == 2) {
                activity.vipView.setVisibility(View.VISIBLE);
                activity.vipView.setImageResource(R.drawable.mine_vip2);
            } else if (entity.getVIP() == 3) {
                activity.vipView.setVisibility(View.VISIBLE);
                activity.vipView.setImageResource(R.drawable.mine_vip3);
            }

            // The three parsers run before the labels below, which show the counts held on the
            // activity.
            activity.parseTopics(json.getString("Content"));
            activity.parseFollowing(json.getString("Content"));
            activity.parseFans(json.getString("Content"));
            activity.myTopicView.setText("我的帖子(" + activity.totalTopics + ")");
            activity.attentionCountView.setText("关注    " + activity.followingCount);
            activity.fansCountView.setText("粉丝    " + activity.fansCount);

            activity.levelView.setVisibility(View.VISIBLE);
            // The level view is bound with gender, level number and level name from the entity.
            activity.levelView.bind(entity.getGender(), entity.getLvl(), entity.getLvlName());

            // Photo names and URLs are appended to the activity's lists without clearing them
            // first. A null array throws and ends in the parse-error toast.
            for (int i = 0; i < entity.getPhotos().length; i++) {
                activity.names.add(entity.getPhotos()[i]);
            }
            for (int i = 0; i < entity.getPhotos2().length; i++) {
                activity.photoUrls.add(entity.getPhotos2()[i]);
            }

            // The fragments receive the activity's lists, so they show whatever those lists hold
            // at this point.
            activity.topicFragment.setTopics(activity.topics);
            activity.photoFragment.setPhotos(activity.names, activity.photoUrls);
        } catch (Exception e) {
            ToastUtils.showAppToast("解析出错");
        }
    }
}
