/*
 * Handles the addFriend response for one row. On a success code it relabels the button as followed
 * and marks the entity as followed, so the next tap opens the unfollow dialog instead of following
 * again. Other codes and network failures only show a toast.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.util.Log;
import android.widget.Button;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class FollowCallBack2 extends AjaxCallBack {
    final AttentionAdapter adapter;
    final Button button;
    final MineAttentionEntity entity;

    FollowCallBack2(AttentionAdapter adapter, Button button, MineAttentionEntity entity) {
        this.adapter = adapter;
        this.button = button;
        this.entity = entity;
    }

    @Override
    public void onSuccess(Object o) {
        // The response body is assumed to be a String.
        handleResponse((String) o);
    }

    public void handleResponse(String t) {
        super.onSuccess(t);
        Log.d("t---------1", t);
        try {
            JSONObject jsonObject = new JSONObject(t);
            String code = jsonObject.getString("code");
            // Only following is set. each keeps its old value, so on the next bind the label is
            // computed from both flags as in getView.
            if (code.equals("Success")) {
                ToastUtils.showAppToast("关注成功");
                button.setText("已关注");
                entity.setFollowing(1);
            } else {
                ToastUtils.showAppToast("关注失败");
            }
        } catch (JSONException e) {
            // A parse error leaves the button and entity as they were, with no toast.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // Dismissing the waiting dialog here also closes one opened by other code, since follow
        // itself shows none.
        WaitingDialog.dismiss();
        ToastUtils.showAppToast("关注失败，请检查网络！");
    }
}
