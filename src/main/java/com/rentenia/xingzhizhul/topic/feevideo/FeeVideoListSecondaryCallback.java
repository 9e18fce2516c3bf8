package com.rentenia.xingzhizhul.topic.feevideo;

import android.text.Html;
import android.text.TextUtils;

import app.util.Logger;
import app.util.SettingsPrefs;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mirrors the page callback for the second tab, storing paging state in pageIndex and
 * pendingPageCount.
 */
class FeeVideoListSecondaryCallback extends AjaxCallBack {
    final FeeVideoListActivity activity;
    final int page;

    FeeVideoListSecondaryCallback(FeeVideoListActivity feevideolistactivity, int i) {
        activity = feevideolistactivity;
        page = i;
    }

    public void handleFeeVideoList(String s) {
        super.onSuccess(s);
        Logger.logDebug((new StringBuilder("\u83b7\u53d6\u6536\u8d39\u89c6\u9891\u5217\u8868")).append(s).toString());
        // Stops the refresh before parsing so that errors cannot leave it spinning.
        activity.secondRefreshView.onHeaderRefreshComplete();
        activity.secondRefreshView.onFooterRefreshComplete();
        // Page 1 shares the videoListData cache key, so whichever tab loaded last wins.
        if (!TextUtils.isEmpty(s) && page == 1)
            SettingsPrefs.putString("videoListData", s);
        try {
            JSONObject object = new JSONObject(s);
            Gson gson = new Gson();
            List topAds = (List) gson.fromJson(object.getString("TopAd"), (new SecondaryTopAdTypeToken(this)).getType());
            List videos = (List) gson.fromJson(object.getString("Content"), (new SecondaryVideoListTypeToken(this)).getType());
            // The server page number decides between replacing and appending, not the requested
            // page.
            activity.pageIndex = object.getInt("CurrentPage");
            activity.pendingPageCount = object.getInt("PageTotal");
            JSONObject user = object.getJSONObject("User");
            int point = user.getInt("Point");
            int vipExpired = user.getInt("VIPExpired");
            // Both tabs' hint labels are updated from this single response.
            activity.thirdVipNumLabel.setText(Html.fromHtml(object.getString("Hint")));
            activity.secondVipNumLabel.setText(Html.fromHtml(object.getString("Hint")));
            // VIP expired with a point balance below 1 shows the no-VIP labels.
            if (vipExpired == 1 && point < 1) {
                activity.thirdNoVipNumLabel.setVisibility(0);
                activity.thirdVipNumLabel.setVisibility(8);
                activity.secondNoVipNumLabel.setVisibility(0);
                activity.secondVipNumLabel.setVisibility(8);
            } else {
                activity.thirdVipNumLabel.setVisibility(0);
                activity.thirdNoVipNumLabel.setVisibility(8);
                activity.secondVipNumLabel.setVisibility(0);
                activity.secondNoVipNumLabel.setVisibility(8);
            }
            // Ads change only on page 1 and are hidden when none come back.
            if (activity.pageIndex == 1) {
                activity.secondAdLayout.setTopics(topAds);
                if (topAds.size() > 0)
                    activity.secondAdLayout.setVisibility(0);
                else
                    activity.secondAdLayout.setVisibility(8);
            }
            // An empty page keeps the existing items.
            if (videos.size() > 0) {
                if (activity.pageIndex == 1) {
                    activity.secondContentAdapter.setItems(videos);
                } else {
                    activity.secondContentAdapter.appendItems(videos);
                }
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        } catch (Exception e) {
        }
    }


    @Override
    public void onFailure(Throwable throwable, int i, String s) {
        super.onFailure(throwable, i, s);
        // On failure, shows a toast and stops both indicators for the second tab.
        ToastUtils.showAppToast("\u7f51\u7edc\u52a0\u8f7d\u5f02\u5e38");
        activity.secondRefreshView.onHeaderRefreshComplete();
        activity.secondRefreshView.onFooterRefreshComplete();
    }

    @Override
    public void onSuccess(Object obj)
    {
        handleFeeVideoList((String)obj);
    }
}
