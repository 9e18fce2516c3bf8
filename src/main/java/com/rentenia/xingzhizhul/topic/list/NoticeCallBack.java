/*
 * Callback for the periodic request started by TopicListRefreshTask. It parses the JSON reply; on
 * code "Success" it shows the msg text in the activity's update label, and otherwise it hides the
 * label. Both success and failure clear the activity's refreshingFlag.
 */
package com.rentenia.xingzhizhul.topic.list;

import android.view.View;

import com.rentenia.xingzhizhul.net.entity.SimpleEntity;
import com.rentenia.xingzhizhul.weight.DebugLog;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

class NoticeCallBack extends AjaxCallBack {

    final TopicListRefreshTask owner;

    NoticeCallBack(TopicListRefreshTask x) {
        owner = x;
    }

    @Override
    public void onSuccess(Object o) {
        String t = (String) o;
        showNotice(t);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        owner.activity.refreshingFlag = false;
    }

    public void showNotice(String t) {
        // Calls the base class onSuccess, not this class's override, so this does not recurse.
        super.onSuccess(t);
        DebugLog.logDebug("topi" + t);
        try {
            // When the label is null nothing is parsed, but the flag is still cleared below.
            if (owner.activity.updatedTextView != null) {
                Gson gson = new Gson();
                SimpleEntity entity = gson.fromJson(t, SimpleEntity.class);
                String text = entity.getMsg().toString();
                if (entity.getCode().equals("Success")) {
                    // Double quotes are stripped, so a msg of "3 new" with its quotes shows as 3
                    // new.
                    owner.activity.updatedTextView.setText(text.replace("\"", ""));
                    owner.activity.updatedTextView.setVisibility(View.VISIBLE);
                } else {
                    owner.activity.updatedTextView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This sits outside the try, so a parse error or a null code still clears the flag.
        owner.activity.refreshingFlag = false;
    }
}
