/*
 * Handles the server reply to a video purchase request made from a FeeVideoDetailBodyLayout.
 * onSuccess hands the raw body to handleBuyResponse, which closes the waiting dialog and reads the
 * JSON "code" field. "Success" marks the content as played and starts playback. Any other code
 * reports a stat event and opens the pay dialog, and that dialog's completion calls playVideo on
 * the layout through PayCancelCallback. A network failure closes the dialog and shows a toast.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.app.Activity;

import com.rentenia.xingzhizhul.weight.DebugLog;

import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.pay.PayDialog;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class BuyVideoCallback extends AjaxCallBack
{
    final FeeVideoDetailBodyLayout layout;

    BuyVideoCallback(FeeVideoDetailBodyLayout feevideodetailbodylayout)
    {
        layout = feevideodetailbodylayout;
    }

    public void handleBuyResponse(String s)
    {
        super.onSuccess(s);
        DebugLog.logDebug((new StringBuilder("\u8d2d\u4e70")).append(s).toString());
        try
        {
            // The dialog is closed before parsing, so it is already gone even when the body is not
            // valid JSON.
            WaitingDialog.dismiss();
            // Only the exact string "Success" counts as bought. A body without "code" throws
            // JSONException, which is only printed, and the layout is left unchanged.
            if(new JSONObject(s).getString("code").equals("Success"))
            {
                // Both flags are set before startPlayback is called, so the layout already records
                // the video as bought when playback begins.
                layout.detailEntity.getContent().setIsPlayed(1);
                layout.videoStarted = true;
                layout.startPlayback();
            } else
            {
                App.reportStatEvent(layout.getContext(), "5060");
                PayDialog.startWithCallback((Activity)layout.getContext(), new PayCancelCallback(this));
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, int i, String s)
    {
        super.onFailure(throwable, i, s);
        WaitingDialog.dismiss();
        ToastUtils.showAppToast("\u52a0\u8f7d\u89c6\u9891\u8bf7\u91cd\u8bd5");
    }

    @Override
    public void onSuccess(Object obj)
    {
        handleBuyResponse((String)obj);
    }
}
