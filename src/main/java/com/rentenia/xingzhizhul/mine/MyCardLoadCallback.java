/*
 * Fills MyCardActivity from the coupon list reply. The JSON is parsed with Gson into the
 * activity's cardInfo, then the sign button, both card lists with their empty layouts, and the
 * sign area's icon and background are set from it. The waiting dialog is closed on both success
 * and failure. Any exception during this work ends in a parse-error toast.
 */
package com.rentenia.xingzhizhul.mine;

import android.text.Html;
import android.view.View;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import app.util.AppUtils;
import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;

class MyCardLoadCallback extends AjaxCallBack {
    final MyCardActivity activity;

    MyCardLoadCallback(MyCardActivity myCardActivity) {
        activity = myCardActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        showCardInfo((String) obj);
    }

    public void showCardInfo(String t) {
        super.onSuccess(t);
        DebugLog.logDebug("优惠劵" + t);
        // The dialog is dismissed before parsing, so it closes even when parsing throws.
        WaitingDialog.dismiss();
        try {
            boolean cardAvailable = false;
            Gson gson = new Gson();
            activity.cardInfo = gson.fromJson(t, MyCardEntity.class);
            // Gson returns null for an empty body, and in that case the screen is left as it was.
            if (activity.cardInfo != null) {
                activity.signButton.setText(Html.fromHtml(activity.cardInfo.getSignText()));
                // The button becomes unclickable only when signed is 1 and canExchange is 0; for
                // example, signed 1 with canExchange 1 leaves it clickable.
                if (activity.cardInfo.getSigned() == 1 && activity.cardInfo.getCanExchange() == 0) {
                    cardAvailable = true;
                }
                if (cardAvailable) {
                    activity.signButton.setClickable(false);
                } else {
                    activity.signButton.setClickable(true);
                }
                MyCardEntity.Card[] available = activity.cardInfo.getAvailable();
                MyCardEntity.Card[] unavailable = activity.cardInfo.getUnavailable();
                if (available == null || available.length < 1) {
                    activity.availableEmptyLayout.setVisibility(View.VISIBLE);
                    // Clearing the adapter on an empty reply drops the rows of an earlier load.
                    activity.availableAdapter.setCards(null);
                } else {
                    activity.availableEmptyLayout.setVisibility(View.GONE);
                    // Arrays.asList wraps the array as a fixed-size list without copying it.
                    List<MyCardEntity.Card> availableSet = Arrays.asList(available);
                    activity.availableAdapter.setCards(availableSet);
                }
                if (unavailable == null || unavailable.length < 1) {
                    activity.unavailableEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    // The unavailable list is only replaced when non-empty. An empty reply shows
                    // the empty layout but keeps the old rows in unavailableAdapter.
                    activity.unavailableAdapter.setCards(null);
                    activity.unavailableEmptyLayout.setVisibility(View.GONE);
                    List<MyCardEntity.Card> unavailableSet = Arrays.asList(unavailable);
                    activity.unavailableAdapter.setCards(unavailableSet);
                }
                // The icon and reg_bg show when an exchange is possible or the user has not
                // signed. Only a signed user with canExchange other than 1 gets the hidden icon
                // and the other background; for example, signed 1 with canExchange 0 ends in the
                // else branch.
                if (activity.cardInfo.getCanExchange() == 1) {
                    activity.signIcon.setVisibility(View.VISIBLE);
                    activity.signLayout.setBackgroundResource(R.drawable.reg_bg);
                } else if (activity.cardInfo.getSigned() == 0) {
                    activity.signIcon.setVisibility(View.VISIBLE);
                    activity.signLayout.setBackgroundResource(R.drawable.reg_bg);
                } else {
                    activity.signIcon.setVisibility(View.GONE);
                    activity.signLayout.setBackgroundResource(R.drawable.sign_card_not_bg);
                }
                // Any non-zero signed value stores the current date string under signTag in
                // settings.
                if (activity.cardInfo.getSigned() != 0) {
                    SettingsPrefs.putString("signTag", AppUtils.getDateString());
                }
                // Both adapters are refreshed once, after every list change above has been made.
                activity.availableAdapter.notifyDataSetChanged();
                activity.unavailableAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            ToastUtils.showAppToast("数据解析异常！");
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        WaitingDialog.dismiss();
    }
}
