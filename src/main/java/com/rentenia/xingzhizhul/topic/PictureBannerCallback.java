/*
 * Receives the banner list response for the picture browsing screen and parses its Content field
 * with Gson into the activity's banners list. When at least one banner arrives, it shows and sizes
 * the banner view, loads the slide animation and attaches the click listener. It then displays the
 * image at currentIndex and posts the activity's refresh task after 100 ms. JSON or other failures
 * are only printed, so the banner view keeps its previous state.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.weight.DebugLog;
import com.google.gson.Gson;

import java.util.List;

import app.image.ImageDisplay;
import app.util.SettingsPrefs;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PictureBannerCallback extends AjaxCallBack {
    final PictureBrowsingActivity activity;
    PictureBannerCallback(PictureBrowsingActivity paramPictureBrowsingActivity) {
        this.activity = paramPictureBrowsingActivity;
    }

    @Override
    public void onSuccess(Object paramObject) {
        loadBanners((String) paramObject);
    }

    public void loadBanners(String result) {
        // Hands the raw string to the AjaxCallBack base handler before parsing.
        super.onSuccess(result);
        DebugLog.logDebug("大图广告" + result);
        try {
            JSONObject json = new JSONObject(result);
            Gson g=new Gson();
            // Content holds the array as a string. The type token gives Gson the element type,
            // which generic erasure would otherwise lose.
            this.activity.banners = g.fromJson(json.getString("Content"),
                    new PictureBannerListToken(this).getType());
            if (this.activity.banners.size() >= 1) {
                this.activity.gameView.setVisibility(View.VISIBLE);
                // The height is one seventh of the screen width by integer division, e.g. 1080 px
                // wide gives 154 px.
                this.activity.gameView.getLayoutParams().height = (SettingsPrefs
                        .getScreenWidth() / 7);
                this.activity.slideAnimation = ((TranslateAnimation) AnimationUtils
                        .loadAnimation(this.activity, R.anim.translate_item));
                this.activity.slideAnimation.setDuration(700L);
                this.activity.gameView
                        .setOnClickListener(new PictureAdClickListener(this));
                ImageDisplay
                        .displayImage(
                                this.activity.gameView,
                                this.activity.banners
                                        .get(this.activity.currentIndex).getPic());
                App.getInstance();
                // An empty list skips all setup, so the view's visibility is unchanged and nothing
                // is posted.
                App.mainHandler.postDelayed(this.activity.refreshTask, 100L);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
