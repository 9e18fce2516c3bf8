/*
 * Handles the server reply for one category's game list: ends the pull-to-refresh animation,
 * checks the reply code, and on success replaces the adapter's list with the parsed Content array
 * and redraws it. A server error, an empty list and any parse failure each end in a toast instead.
 */
package com.rentenia.xingzhizhul.topic.game;

import com.rentenia.xingzhizhul.weight.DebugLog;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * 获取游戏详细列表信息
 *
 */
class GameDetailListCallback extends AjaxCallBack {
    final GameDatilListActivity activity;

    GameDetailListCallback(GameDatilListActivity gameDatilListActivity) {
        super();
        this.activity = gameDatilListActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        handleDetailListResponse((String) obj);
    }

    public void handleDetailListResponse(String res) {
        super.onSuccess(res);
        // Ending the refresh before parsing stops the header spinner whatever the outcome.
        activity.pullRefresh.onHeaderRefreshComplete();
        DebugLog.logDebug("游戏中心" + res);

        try {
            Gson gson = new Gson();

            JSONObject response = new JSONObject(res);

            if (!response.getString("code").equals("Success")) {

                ToastUtils.showAppToast(response.getString("msg"));

            } else {
                // Content holds the list as a JSON string, so it is read with getString and parsed
                // again; the type token makes Gson build GameEntys items.
                List<GameEntys> datas = gson.fromJson(
                        response.getString("Content"), new GameEntysTypeToken(this).getType());
                // With a null or empty result the adapter keeps its previous list.
                if (datas == null || datas.size() < 1) {

                    ToastUtils.showAppToast("暂无数据");
                } else {

                    activity.adapter.setGames(datas);
                    activity.adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {

            ToastUtils.showAppToast("网络异常");
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.pullRefresh.onHeaderRefreshComplete();
        ToastUtils.showAppToast("网络异常,请检查网络");
    }

}
