/*
 * Handles the area-list reply for AddressSettingActivity. The body is JSON with code and msg, and
 * msg is itself a JSON string carrying AreaType and AreaInfo. Gson turns AreaInfo into a list of
 * AddressSetEntity that replaces the adapter's contents. On the first list, one extra entry is
 * appended at the end.
 */
package com.rentenia.xingzhizhul.address;

import com.rentenia.xingzhizhul.weight.DebugLog;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AreaCallBack extends AjaxCallBack {

    final AddressSettingActivity activity;

    AreaCallBack(final AddressSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * A code other than "Success" shows a failure toast and leaves the old list on screen. A
     * JSONException only prints a stack trace, after the dialog has already been dismissed.
     */
    public void handleResponse(String response) {
        super.onSuccess(response);
        WaitingDialog.dismiss();
        DebugLog.logDebug("获取地域:" + response);
        JSONObject json = null;
        try {
            json = new JSONObject(response);
            if (json.getString("code").equals("Success")) {
                // msg holds JSON as a string, so it is parsed a second time.
                JSONObject areaData = new JSONObject(json.getString("msg"));
                activity.areaType = areaData.getInt("AreaType"); // 获取并设置地区类型
                List<AddressSetEntity> areas = new Gson().fromJson(areaData.getString("AreaInfo"),
                        new AreaTypeToken(this).getType()); // 集合类型
                // The appended entry always ends up last, which is how AreaItemClickListener
                // recognises it by position. Its subCount of 0 hides the row icon.
                if (activity.level == 1) { // 第一级时增加其它国家地区的选项
                    AddressSetEntity country = new AddressSetEntity();
                    country.setName("其它国家");
                    country.setSubCount(0);
                    areas.add(country);
                }
                // Clear, add, then notify: the new response replaces the list instead of being
                // appended to it.
                activity.adapter.clear();
                activity.adapter.addAreas(areas);
                activity.adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showAppToast("数据获取失败！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(final Object t) {
        handleResponse((String) t);
    }

}
