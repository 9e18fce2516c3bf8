/*
 * Loads pages of the list activity's user list into uInCharge and mPullAllUser. onSuccess passes
 * the body to handleUserVideoList, which caches the requested first page under "userListData". It
 * then decodes Content into FeeListUserEntity objects and records CurrentPage and PageTotal.
 * Server page 1 replaces the users, and any later page appends them. A network failure shows a
 * toast. Failures, parse errors and other exceptions all end both refresh indicators.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.text.TextUtils;

import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UserVideoListCallback extends AjaxCallBack {
    final FeeVideoListActivity activity;
    /**
     * The requested page. It only gates caching, while replacing versus appending follows the
     * server's CurrentPage.
     */
    final int page;

    UserVideoListCallback(FeeVideoListActivity feevideolistactivity, int i) {
        activity = feevideolistactivity;
        page = i;
    }

    public void handleUserVideoList(String s) {
        super.onSuccess(s);
        DebugLog.logDebug((new StringBuilder("\u83b7\u53d6\u4e3b\u64ad\u6536\u8d39\u89c6\u9891\u5217\u8868")).append(s).toString());
        // Caching uses the requested page but the list update uses CurrentPage, so the two can
        // differ if the server returns another page.
        if (!TextUtils.isEmpty(s) && page == 1)
            SettingsPrefs.putString("userListData", s);
        try {
            JSONObject object = new JSONObject(s);
            List users = (List) (new Gson()).fromJson(object.getString("Content"), (new UserListTypeToken(this)).getType());
            activity.nowUserEntityCurrentPage = object.getInt("CurrentPage");
            activity.nowuserEntityPageTotal = object.getInt("PageTotal");
            // Refresh indicators stop only in the branch that ran; an empty list on success stops
            // both.
            if (users.size() > 0) {
                // CurrentPage 1 replaces the users and ends only the header indicator. For
                // example, CurrentPage 3 ends only the footer indicator and appends after the
                // users already shown.
                if (activity.nowUserEntityCurrentPage == 1) {
                    activity.uInCharge.setUsers(users);
                    activity.mPullAllUser.onHeaderRefreshComplete();
                } else {
                    activity.mPullAllUser.onFooterRefreshComplete();
                    activity.uInCharge.appendUsers(users);
                }
            } else {
                activity.mPullAllUser.onFooterRefreshComplete();
                activity.mPullAllUser.onHeaderRefreshComplete();
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            activity.mPullAllUser.onFooterRefreshComplete();
            activity.mPullAllUser.onHeaderRefreshComplete();
        } catch (Exception e) {
            activity.mPullAllUser.onFooterRefreshComplete();
            activity.mPullAllUser.onHeaderRefreshComplete();
        }
    }

    @Override
    public void onFailure(Throwable throwable, int i, String s) {
        super.onFailure(throwable, i, s);
        ToastUtils.showAppToast("\u7f51\u7edc\u52a0\u8f7d\u5f02\u5e38");
        activity.mPullAllUser.onHeaderRefreshComplete();
        activity.mPullAllUser.onFooterRefreshComplete();
    }

    @Override
    public void onSuccess(Object obj) {
        handleUserVideoList((String)obj);
    }

}
