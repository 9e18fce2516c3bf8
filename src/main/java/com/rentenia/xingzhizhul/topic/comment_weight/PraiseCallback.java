/*
 * Handles the reply to a like or unlike request on the topic. Both paths dismiss the waiting
 * dialog. A Success code flips the view's liked flag, stores it under "topic" plus topicId, tells
 * the callback 1 or 0, and shows a praise toast. Any other code plays the same animation and shows
 * the server msg. A network failure shows the error text if there is any.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

import android.text.TextUtils;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;

class PraiseCallback extends AjaxCallBack<Object> {
    final CommentBottomView bottomView;

    PraiseCallback(CommentBottomView view) {
        this.bottomView = view;
    }

    @Override
    public void onSuccess(Object t) {
        handlePraiseResult((String) t);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        WaitingDialog.dismiss();
        if (!TextUtils.isEmpty(strMsg)) {
            ToastUtils.showAppToast(strMsg);
        }
    }

    public void handlePraiseResult(String t) {
        // The superclass is told of success here, so calling this method directly gives the same
        // bookkeeping as onSuccess.
        super.onSuccess(t);

        DebugLog.logDebug("点赞" + t);

        WaitingDialog.dismiss();

        // An empty body only dismisses the dialog.
        if (!TextUtils.isEmpty(t)) {
            try {
                JSONObject json = new JSONObject(t);

                if (json.getString("code").equals("Success")) {
                    // The new value, !liked, is saved before the flag flips, so the stored value
                    // and the field match afterwards. For example, liked false saves true, sets
                    // liked to true and sends 1.
                    SettingsPrefs.putBoolean("topic" + bottomView.topicId,
                            !bottomView.liked);

                    // 本地图标的更改
                    bottomView.liked = !bottomView.liked;

                    // The praise toast is shown only when a callback is set.
                    if (bottomView.callback != null) {
                        if (bottomView.liked) {
                            bottomView.callback.onPraiseChanged(1);
                            PraiseToast.show(bottomView.getContext(), true,
                                    bottomView.likeIcon);
                        } else {
                            bottomView.callback.onPraiseChanged(0);
                            PraiseToast.show(bottomView.getContext(), false,
                                    bottomView.likeIcon);
                        }
                    }

                    // The same animation runs whether or not the server accepted the change.
                    bottomView.playLikeAnimation(0f, 90f);
                } else {
                    bottomView.playLikeAnimation(0f, 90f);
                    ToastUtils.showAppToast(json.getString("msg"));
                }
            } catch (JSONException e) {
                // A malformed reply, or one without "code", only logs the stack trace and leaves
                // liked unchanged.
                e.printStackTrace();
            }
        }
    }
}
