/*
 * Handles the server reply to a reward request. A "Success" code adds the Task.Bouns value to the
 * activity's bean total, shows it in yuETv and removes the package from pendingTasks. Any other
 * code, or a failed request, only shows a toast telling the user to claim from history. In those
 * cases the package stays pending and still counts toward the adapter's limit.
 */
package com.rentenia.xingzhizhul.topic.game;

import com.rentenia.xingzhizhul.weight.ToastUtils;

import com.rentenia.xingzhizhul.weight.DebugLog;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class RewardCallBack extends AjaxCallBack {
    final RewardSubmitTask task;

    RewardCallBack(RewardSubmitTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Object t) {
        // The response body is cast to String before parsing.
        handleReward((String) t);
    }

    public void handleReward(String resultString) {
        super.onSuccess(resultString);
        DebugLog.logDebug("领取任务" + resultString);

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(resultString);
            String code = jsonObject.getString("code");
            if (code.equals("Success")) {
                JSONObject resutJson = jsonObject.getJSONObject("Task");
                int Bouns = resutJson.getInt("Bouns");
                ToastUtils.showCenteredLongToast("恭喜你获得" + Bouns + "豆");
                task.activity.beanTotal = task.activity.beanTotal + Bouns;
                task.activity.yuETv.setText(task.activity.beanTotal + "");
                // Removing the entry frees a slot among the pending tasks that handleItemClick
                // counts.
                task.activity.primaryAdapter.pendingTasks.remove(task.entity.getPacketName());
            } else {
                ToastUtils.showCenteredLongToast("奖励领取失败，请在历史任务中领取");
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed, and no toast is shown. Other exceptions, such as a
            // missing activity view, are swallowed.
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(Throwable t, int strMsg, String msg) {
        super.onFailure(t, strMsg, msg);
        ToastUtils.showCenteredLongToast("奖励领取失败，请在历史任务中领取");
    }
}
