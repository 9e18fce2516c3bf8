package com.rentenia.xingzhizhul.topic.game;

import android.text.TextUtils;
import android.view.View;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import app.image.ImageDisplay;
import util.TaskLogger;

/**
 * Handles the integral list response. Page 1 fills the channel header, bean balance and primary
 * list; any other page fills the secondary list and the empty-state view.
 */
class IntegralDataCallBack extends AjaxCallBack {
    final IntegralCenterActivity activity;
    final int pageNo;

    IntegralDataCallBack(IntegralCenterActivity activity, int pageNo) {
        this.activity = activity;
        this.pageNo = pageNo;
    }

    @Override
    public void onSuccess(Object o) {
        // The response body is assumed to be a String; any other type throws ClassCastException
        // here.
        handleSuccess((String) o);
    }

    public void handleSuccess(String t) {
        // The dialog is dismissed before parsing, so it closes even when the body is empty or
        // cannot be parsed.
        super.onSuccess(t);
        TaskLogger.logDebug("积分墙" + t);
        WaitingDialog.dismiss();
        // An empty body only ends the pull-to-refresh on page 1; existing data stays as it was.
        if (TextUtils.isEmpty(t)) {
            if (pageNo == 1) {
                activity.refreshView.onRefreshComplete();
            }
            return;
        }
        try {

            JSONObject jsonObject = new JSONObject(t);
            Gson gson = new Gson();
            List<IntegralCenterEntity> dataList = gson.fromJson(jsonObject.getString("Content"), new IntegralListTypeToken(this).getType());

            List<ChannelsEntity> adList = gson.fromJson(jsonObject.getString("Channels"), new ChannelsListTypeToken(this).getType());
            if (pageNo == 1) {
                activity.refreshView.onRefreshComplete();
                // Indexes 0 and 1 are read without checking the size, so a Channels list with
                // fewer than two entries throws. That lands in the generic catch, shows the
                // server-error toast and skips the rest of the page-1 update.
                activity.item1Layout.setTag(adList.get(0).getUrl());
                activity.item2Layout.setTag(adList.get(1).getUrl());

                activity.beanTotal = jsonObject.getJSONObject("User").getInt("Beans");
                activity.balanceText.setText(activity.beanTotal+"");
                activity.primaryAdapter.setData(dataList);
                // This check comes after indexes 0 and 1 have already been read, so it never stops
                // the out-of-range case above.
                if (adList.size() > 1) {
                    activity.content2Text.setText(adList.get(1).getDesc());
                    activity.title2Text.setText(adList.get(1).getTitle());
                    activity.title1Text.setText(adList.get(0).getTitle());
                    activity.content1Text.setText(adList.get(0).getDesc());

                    ImageDisplay.displayImageWithOptions(activity.item1Image, adList.get(0).getPic(), ImageDisplay.optionsForResource(R.drawable.topic_index_defalt));
                    ImageDisplay.displayImageWithOptions(activity.item2Image, adList.get(1).getPic(), ImageDisplay.optionsForResource(R.drawable.topic_index_defalt));
                }
            } else {
                if (dataList.size() == 0) {

                    activity.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.emptyLayout.setVisibility(View.GONE);
                }
                activity.secondaryAdapter.setData(dataList);
            }
        } catch (JSONException e) {

            // A JSONException only prints a stack trace, with no toast. On page 1, a missing
            // "Channels" key also leaves the refresh spinner running.
            e.printStackTrace();
        } catch (Exception e) {

            ToastUtils.showCenteredLongToast("服务器异常，稍后重试");
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);

        ToastUtils.showCenteredLongToast("网络异常,请检查网络");
        WaitingDialog.dismiss();
        // Refresh completion runs on every page after a failure, not only page 1.
        activity.refreshView.onRefreshComplete();

    }
}
