/*
 * Parses one page of the fee video list for the activity's video tab, which is backed by
 * mPullVideo, taTop and aInCharge. onSuccess passes the body to handleVideoList. That method ends
 * both refresh indicators, caches the first page, decodes top ads and videos with Gson, and stores
 * the current and total page numbers. It also sets the hint text and chooses which hint views show
 * from the user's VIPExpired and Point values. Server page 1 replaces the ads and the list, and
 * later pages append videos. A failure shows a toast and ends the indicators.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class FeeVideoListPageCallback extends AjaxCallBack
{
    final FeeVideoListActivity activity;
    /**
     * The requested page number. It only decides whether the raw body is cached; replacing versus
     * appending follows the server's CurrentPage instead.
     */
    final int page;

    FeeVideoListPageCallback(FeeVideoListActivity feevideolistactivity, int i)
    {
        activity = feevideolistactivity;
        page = i;
    }

    public void handleVideoList(String s)
    {
        super.onSuccess(s);
        DebugLog.logDebug((new StringBuilder("\u83b7\u53d6\u6536\u8d39\u89c6\u9891\u5217\u8868")).append(s).toString());
        // The indicators are stopped before parsing, so a body that fails to parse still leaves
        // the list free to refresh again.
        activity.mPullVideo.onHeaderRefreshComplete();
        activity.mPullVideo.onFooterRefreshComplete();
        // Only a requested first page is cached. FeeVideoListSecondaryCallback writes the same
        // "videoListData" key, so whichever tab loaded page 1 last wins.
        if(!TextUtils.isEmpty(s) && page == 1)
            SettingsPrefs.putString("videoListData", s);
        try
        {
            JSONObject object = new JSONObject(s);
            Gson gson = new Gson();
            // TopAd and Content are each read as JSON text and then turned into typed lists
            // through the type token subclasses.
            List topAds = (List)gson.fromJson(object.getString("TopAd"), (new TopAdTypeToken(this)).getType());
            List videos = (List)gson.fromJson(object.getString("Content"), (new VideoListTypeToken(this)).getType());
            activity.nowEntityCurrentPage = object.getInt("CurrentPage");
            activity.nowEntityPageTotal = object.getInt("PageTotal");
            JSONObject user = object.getJSONObject("User");
            int point = user.getInt("Point");
            int vipExpired = user.getInt("VIPExpired");
            activity.tvVipNum.setText(Html.fromHtml(object.getString("Hint")));
            activity.tvVip2Num.setText(Html.fromHtml(object.getString("Hint")));
            // The no-VIP views show only when VIPExpired is 1 and Point is below 1, for example 1
            // and 0. VIPExpired 1 with Point 3, or VIPExpired 0, shows the numbered hint views
            // instead.
            if(vipExpired == 1 && point < 1)
            {
                activity.tvNoVipNum.setVisibility(View.VISIBLE);
                activity.tvVipNum.setVisibility(View.GONE);
                activity.tvVip2NoNum.setVisibility(View.VISIBLE);
                activity.tvVip2Num.setVisibility(View.GONE);
            } else
            {
                activity.tvVipNum.setVisibility(View.VISIBLE);
                activity.tvNoVipNum.setVisibility(View.GONE);
                activity.tvVip2Num.setVisibility(View.VISIBLE);
                activity.tvVip2NoNum.setVisibility(View.GONE);
            }
            // Top ads are only replaced on server page 1, so loading page 2 keeps the ads already
            // shown.
            if(activity.nowEntityCurrentPage == 1)
            {
                activity.taTop.setTopics(topAds);
                if(topAds.size() > 0)
                    activity.taTop.setVisibility(View.VISIBLE);
                else
                    activity.taTop.setVisibility(View.GONE);
            }
            // An empty page changes nothing, so an empty first page leaves the previous videos on
            // screen.
            if(videos.size() > 0)
            {
                if(activity.nowEntityCurrentPage == 1)
                    activity.aInCharge.setEntities(videos);
                else
                    activity.aInCharge.appendEntities(videos);
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        catch(Exception exception)
        {
        }
    }

    @Override
    public void onFailure(Throwable throwable, int i, String s)
    {
        super.onFailure(throwable, i, s);
        ToastUtils.showAppToast("\u7f51\u7edc\u52a0\u8f7d\u5f02\u5e38");
        activity.mPullVideo.onHeaderRefreshComplete();
        activity.mPullVideo.onFooterRefreshComplete();
    }

    @Override
    public void onSuccess(Object obj)
    {
        handleVideoList((String)obj);
    }
}
