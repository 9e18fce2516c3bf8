/*
 * Handles the HTTP response for one page of the integral center. An empty body only ends the
 * pull-to-refresh, and only on page 1. Otherwise the Content array becomes IntegralCenterEntity
 * rows and Channels becomes ChannelsEntity ads. Page 1 fills the bean balance, the primary adapter
 * and two ad tiles. Every other page number fills the secondary adapter and toggles the empty
 * view. A network failure shows a toast, dismisses the waiting dialog and ends the header refresh.
 */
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
import com.rentenia.xingzhizhul.weight.DebugLog;

class IntegralDataCallBack extends AjaxCallBack {
    final IntegralCenterActivity activity;
    final int pageNo;

    IntegralDataCallBack(IntegralCenterActivity activity, int pageNo) {
        this.activity = activity;
        this.pageNo = pageNo;
    }

    @Override
    public void onSuccess(Object o) {
        handleSuccess((String) o);
    }

    public void handleSuccess(String t) {
        super.onSuccess(t);
        DebugLog.logDebug("积分墙" + t);
        WaitingDialog.dismiss();
        if (TextUtils.isEmpty(t)) {
            if (pageNo == 1) {
                activity.pull.onHeaderRefreshComplete();
            }
            return;
        }
        try {

            JSONObject jsonObject = new JSONObject(t);
            Gson gson = new Gson();
            List<IntegralCenterEntity> dataList = gson.fromJson(jsonObject.getString("Content"), new IntegralListTypeToken(this).getType());

            List<ChannelsEntity> adList = gson.fromJson(jsonObject.getString("Channels"), new ChannelsListTypeToken(this).getType());
            if (pageNo == 1) {
                activity.pull.onHeaderRefreshComplete();

                activity.beanTotal = jsonObject.getJSONObject("User").getInt("Beans");
                activity.yuETv.setText(activity.beanTotal+"");
                activity.primaryAdapter.setEntities(dataList);
                // Ad tiles fill only when at least two channels arrive; with fewer, both tiles
                // keep their previous content. Each tile's tag carries its click URL.
                if (adList.size() > 1) {
                    activity.item1.setTag(adList.get(0).getUrl());
                    activity.item2.setTag(adList.get(1).getUrl());
                    activity.content2.setText(adList.get(1).getDesc());
                    activity.title2.setText(adList.get(1).getTitle());
                    activity.title1.setText(adList.get(0).getTitle());
                    activity.content1.setText(adList.get(0).getDesc());

                    ImageDisplay.displayImageWithOptions(activity.item1IV, adList.get(0).getPic(), ImageDisplay.optionsForResource(R.drawable.topic_index_defalt));
                    ImageDisplay.displayImageWithOptions(activity.item2IV, adList.get(1).getPic(), ImageDisplay.optionsForResource(R.drawable.topic_index_defalt));
                }
            } else {
                if (dataList.size() == 0) {

                    activity.emptyLL.setVisibility(View.VISIBLE);
                } else {
                    activity.emptyLL.setVisibility(View.GONE);
                }
                activity.secondaryAdapter.setEntities(dataList);
            }
        } catch (JSONException e) {

            // A malformed body, or a missing Content, Channels or User key, lands here and is only
            // printed, with no toast.
            e.printStackTrace();
        } catch (Exception e) {

            // Any other failure shows a generic server-error toast, such as a null list from Gson
            // reaching size().
            ToastUtils.showCenteredLongToast("服务器异常，稍后重试");
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);

        ToastUtils.showCenteredLongToast("网络异常,请检查网络");
        WaitingDialog.dismiss();
        // Ends the header refresh whichever page failed; the success path does this only for page
        // 1.
        activity.pull.onHeaderRefreshComplete();

    }
}
