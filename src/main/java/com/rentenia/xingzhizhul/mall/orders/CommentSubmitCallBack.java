/*
 * Handles the reply to a review submission from GoodsCommentActivity. It always dismisses the
 * waiting dialog, and on a Success code it confirms with a toast and closes the screen. A parse
 * error shows a generic failure toast, and a network failure shows a network toast.
 */
package com.rentenia.xingzhizhul.mall.orders;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CommentSubmitCallBack extends AjaxCallBack {
    final GoodsCommentActivity activity;

    CommentSubmitCallBack(GoodsCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        this.handleSubmitResult((String)result);
    }

    public void handleSubmitResult(String response) {
        super.onSuccess(response);
        WaitingDialog.dismiss();
        // A null body, or a reply whose code is anything other than Success, leaves the screen
        // open without a toast, so the user can edit and post again.
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                if (json.getString("code").equals("Success")) {
                    ToastUtils.showAppToast("你的评价提交成功");
                    this.activity.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showAppToast("操作失败");
            } catch (Exception e) {
                ToastUtils.showAppToast("操作失败");
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onFailure(Throwable error, int errorNo, String message) {
        WaitingDialog.dismiss();
        ToastUtils.showAppToast("数据提交失败请检查网络!");
    }
}
