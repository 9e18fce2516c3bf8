/*
 * Handles the recommended-column response for the topic index. It always ends the header refresh
 * first. On a "Success" code it caches the raw JSON in preferences and has the activity parse the
 * cache and rebind content and menus.
 */
package com.rentenia.xingzhizhul.topic;

import android.text.TextUtils;
import android.util.Log;

import app.util.SettingsPrefs;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class TopicIndexColumnCallback extends AjaxCallBack {
    @Override
    public void onSuccess(Object o) {
        handleColumnResponse((String) o);
    }

    public void handleColumnResponse(String json) {
        super.onSuccess(json);
        Log.d("帖子", "帖子栏目" + json);
        try {
            // Runs before any parsing, so the spinner stops even for empty or malformed responses.
            this.activity.refreshView.onHeaderRefreshComplete();
            
            if (!TextUtils.isEmpty(json)) {
                // A response without a "code" field throws JSONException, which is printed. Any
                // other code shows a network-error toast.
                if (!TextUtils.equals(new JSONObject(json).getString("code"), "Success")) {
                    ToastUtils.showAppToast("网络异常！");
                } else {
                    SettingsPrefs.putString("GetRecommendColumn_1_6_0", json);
                    this.activity.parseCachedColumn();
                    this.activity.bindContent();
                    this.activity.bindMenus();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        this.activity.refreshView.onHeaderRefreshComplete();
    }

  final TopicIndexActivity activity;

  TopicIndexColumnCallback(TopicIndexActivity activity) {
    this.activity = activity;
  }
}
