/*
 * Handles the removeFriend response, reading the row state captured in its ConfirmCancelListener.
 * On success the follow list drops the row, while the fans list relabels the button and clears the
 * entity's flags. In both cases the confirmation dialog closes. A non-success code or a network
 * failure only shows a toast and leaves the dialog open.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.util.Log;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UnfollowCallBack2 extends AjaxCallBack {
    final ConfirmCancelListener listener;

    UnfollowCallBack2(ConfirmCancelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object o) {
        handleResponse((String) o);
    }

    public void handleResponse(String t) {
        super.onSuccess(t);
        // The waiting dialog is dismissed before parsing, so it closes even when the body is not
        // valid JSON.
        WaitingDialog.dismiss();
        Log.d("t---------1", t);
        try {
            JSONObject jsonObject = new JSONObject(t);
            String code = jsonObject.getString("code");
            if (code.equals("Success")) {
                // position holds the list type. On the follow list, index 4 removes the fifth row,
                // the list redraws and no toast is shown.
                if (listener.position == 1) {
                    listener.adapter.entities.remove(listener.index);
                    listener.adapter.notifyDataSetChanged();
                    listener.dialog.dismiss();
                } else if (listener.position == 2) {
                    ToastUtils.showAppToast("取消关注成功");
                    listener.button.setText(listener.buttonText);
                    // After this both flags are 0, so the next bind shows follow and the next tap
                    // follows again instead of asking to unfollow.
                    if (listener.entity.getEach() == 2) {
                        listener.entity.setEach(0);
                        listener.entity.setFollowing(0);
                    } else {
                        listener.entity.setFollowing(0);
                    }
                    listener.dialog.dismiss();
                }
            } else {
                // The waiting dialog is already closed, but the confirmation dialog stays on
                // screen.
                ToastUtils.showAppToast("取消关注失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        WaitingDialog.dismiss();
        // The confirmation dialog stays open after a network failure, so confirm can be tapped
        // again.
        ToastUtils.showAppToast("取消关注失败，请检查网络！");
    }
}
