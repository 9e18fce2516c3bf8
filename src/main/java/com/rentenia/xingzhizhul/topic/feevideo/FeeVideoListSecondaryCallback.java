/*
 * Parses one page of the fee video list for the activity's VIP tab, which is backed by mPullVip,
 * taVip and aVipInCharge and its own page counters. onSuccess forwards the body to
 * handleFeeVideoList. That method stops both refresh indicators, caches the requested first page,
 * and decodes the ads and videos with Gson. It then sets the shared hint views from the user's
 * VIPExpired and Point values. Server page 1 resets the ads and list, and any later page appends.
 * On failure it shows a toast and stops the indicators.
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

class FeeVideoListSecondaryCallback extends AjaxCallBack {
    final FeeVideoListActivity activity;
    /**
     * The page that was requested. It is used only to decide caching, while the list update
     * follows the CurrentPage value in the reply.
     */
    final int page;

    FeeVideoListSecondaryCallback(FeeVideoListActivity feevideolistactivity, int i) {
        activity = feevideolistactivity;
        page = i;
    }

    public void handleFeeVideoList(String s) {
        super.onSuccess(s);
        DebugLog.logDebug((new StringBuilder("\u83b7\u53d6\u6536\u8d39\u89c6\u9891\u5217\u8868")).append(s).toString());
        // The indicators end before parsing, so even a body that cannot be parsed lets the user
        // pull again.
        activity.mPullVip.onHeaderRefreshComplete();
        activity.mPullVip.onFooterRefreshComplete();
        // The body is stored under the same "videoListData" key that FeeVideoListPageCallback
        // uses, so the last first page loaded by either tab replaces the other.
        if (!TextUtils.isEmpty(s) && page == 1)
            SettingsPrefs.putString("videoListData", s);
        try {
            JSONObject object = new JSONObject(s);
            Gson gson = new Gson();
            List topAds = (List) gson.fromJson(object.getString("TopAd"), (new SecondaryTopAdTypeToken(this)).getType());
            List videos = (List) gson.fromJson(object.getString("Content"), (new SecondaryVideoListTypeToken(this)).getType());
            // These counters belong to this tab only, separate from the nowEntity counters of the
            // video tab.
            activity.nowVipEntityCurrentPage = object.getInt("CurrentPage");
            activity.nowVipEntityPageTotal = object.getInt("PageTotal");
            JSONObject user = object.getJSONObject("User");
            int point = user.getInt("Point");
            int vipExpired = user.getInt("VIPExpired");
            // The hint views are shared by both tabs, so this reply overwrites whatever the other
            // tab set.
            activity.tvVipNum.setText(Html.fromHtml(object.getString("Hint")));
            activity.tvVip2Num.setText(Html.fromHtml(object.getString("Hint")));
            // With VIPExpired 1 and Point 0 the no-VIP views appear. Any Point of 1 or more, or a
            // VIPExpired other than 1, shows the numbered hint views.
            if (vipExpired == 1 && point < 1) {
                activity.tvNoVipNum.setVisibility(View.VISIBLE);
                activity.tvVipNum.setVisibility(View.GONE);
                activity.tvVip2NoNum.setVisibility(View.VISIBLE);
                activity.tvVip2Num.setVisibility(View.GONE);
            } else {
                activity.tvVipNum.setVisibility(View.VISIBLE);
                activity.tvNoVipNum.setVisibility(View.GONE);
                activity.tvVip2Num.setVisibility(View.VISIBLE);
                activity.tvVip2NoNum.setVisibility(View.GONE);
            }
            // Ads in taVip are only replaced when the reply is page 1, and they are hidden when
            // that page has none.
            if (activity.nowVipEntityCurrentPage == 1) {
                activity.taVip.setTopics(topAds);
                if (topAds.size() > 0)
                    activity.taVip.setVisibility(View.VISIBLE);
                else
                    activity.taVip.setVisibility(View.GONE);
            }
            // A reply with no videos leaves the adapter untouched, even when it is the first page.
            if (videos.size() > 0) {
                if (activity.nowVipEntityCurrentPage == 1) {
                    activity.aVipInCharge.setEntities(videos);
                } else {
                    activity.aVipInCharge.appendEntities(videos);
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
        ToastUtils.showAppToast("\u7f51\u7edc\u52a0\u8f7d\u5f02\u5e38");
        activity.mPullVip.onHeaderRefreshComplete();
        activity.mPullVip.onFooterRefreshComplete();
    }

    @Override
    public void onSuccess(Object obj)
    {
        handleFeeVideoList((String)obj);
    }
}
