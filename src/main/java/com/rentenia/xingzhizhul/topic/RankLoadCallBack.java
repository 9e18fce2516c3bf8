/*
 * Network callback for the tip-rank list. On success it parses the JSON reply into RankEntity
 * objects, appends them to the activity's rankEntities and refreshes the adapter. On failure it
 * closes the waiting dialog and shows a network error toast.
 */
package com.rentenia.xingzhizhul.topic;

import android.util.Log;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class RankLoadCallBack extends AjaxCallBack {

    final TopicTipRankActivity activity;

    RankLoadCallBack(TopicTipRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to String, so the request is expected to deliver the body as text.
        parseRankList((String) result);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        WaitingDialog.dismiss();
        ToastUtils.showAppToast("加载失败，请检查网络！");
    }

    public void parseRankList(String result) {
        Log.d("热门花魁榜", result);
        WaitingDialog.dismiss();
        try {

            JSONObject jsonObject = new JSONObject(result);

            // A reply whose code is not exactly Success is ignored without any message, and the
            // list is left unchanged.
            if ("Success".equals(jsonObject.getString("code"))) {
                JSONArray contentArray = jsonObject.getJSONArray("Content");
                for (int i = 0; i < contentArray.length(); i++) {
                    JSONObject bodeyObject = contentArray.getJSONObject(i);
                    RankEntity entity = new RankEntity();

                    entity.setRanking(bodeyObject.getInt("Ranking"));
                    entity.setUserId(bodeyObject.getInt("UserId"));
                    entity.setIsBaby(bodeyObject.getInt("IsBaby"));
                    entity.setAvatar(bodeyObject.getString("Avatar"));
                    entity.setNick(bodeyObject.getString("Nick"));
                    entity.setTotal(bodeyObject.getDouble("Total"));

                    // Entries are appended, not replaced, so calling this twice shows the list
                    // twice unless rankEntities is cleared first.
                    activity.rankEntities.add(entity);
                }

                // The adapter is notified once after the loop.
                activity.rankAdapter.notifyDataSetChanged();

            }
        } catch (Exception e) {
            // Any missing key or wrong type aborts the loop, so entries parsed before the error
            // stay in the list.
            ToastUtils.showAppToast("解析出错");
        }

    }

}
