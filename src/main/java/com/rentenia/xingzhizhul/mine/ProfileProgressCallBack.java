package com.rentenia.xingzhizhul.mine;

import com.rentenia.xingzhizhul.mine.homepage.MyHomepageEntity;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * Keeps the user's home page (photos, location) for the profile-completion bar.
 */
class ProfileProgressCallBack extends AjaxCallBack {
    final MineActivity activity;

    ProfileProgressCallBack(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        try {
            String content = new JSONObject((String) obj).getString("Content");
            activity.homepage = new Gson().fromJson(content, MyHomepageEntity.class);
            activity.updateProfileProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
