/*
 * Applies the server's answer to a like or unlike request. It closes the waiting dialog, and on a
 * "Success" code it stores the flipped flag under "topic" plus the topic id and moves the shown
 * count and icon by one. Any other code shows the server's msg as a toast.
 */
package com.rentenia.xingzhizhul.topic.list;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;

class LikeResultCallback extends AjaxCallBack<Object> {
    final TopicListAdapter adapter;
    final int topicId;
    /**
     * The state before the request; a successful result stores its negation and decides whether
     * the count goes up or down.
     */
    final boolean liked;
    final TextView countView;
    final ImageView likeIcon;

    LikeResultCallback(TopicListAdapter topicListAdapter, int topicId, boolean liked, TextView countTv, ImageView likeIcon) {
        super();
        this.adapter = topicListAdapter;
        this.topicId = topicId;
        this.liked = liked;
        this.countView = countTv;
        this.likeIcon = likeIcon;
    }

    @Override
    public void onSuccess(Object obj) {
        // The response must be a String, or this cast throws ClassCastException.
        handleLikeResult((String) obj);
    }

    public void handleLikeResult(String str) {
        int i = 0;
        super.onSuccess(str);
        DebugLog.logDebug("点赞" + str);
        WaitingDialog.dismiss();
        // An empty body does nothing beyond closing the dialog.
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                if (jSONObject.getString("code").equals("Success")) {
                    SettingsPrefs.putBoolean("topic" + this.topicId, !this.liked);
                    try {
                        // Example: "12" becomes 13 on a like or 11 on an unlike; text that won't
                        // parse leaves i at 0, giving 1 or -1.
                        i = Integer.valueOf(this.countView.getText().toString().trim()).intValue();
                    } catch (Exception e) {
                    }
                    if (!this.liked) {
                        this.countView.setText("" + (i + 1));
                        this.likeIcon.setImageResource(R.drawable.topic_like_icon_p);
                        return;
                    }
                    this.countView.setText("" + (i - 1));
                    this.likeIcon.setImageResource(R.drawable.topic_like_icon);
                    return;
                }
                ToastUtils.showAppToast(jSONObject.getString("msg"));
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }
}
