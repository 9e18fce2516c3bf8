package com.rentenia.xingzhizhul.mine;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.rentenia.xingzhizhul.weight.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import app.download.AppVersion;
import com.rentenia.xingzhizhul.weight.DebugLog;

@SuppressWarnings("deprecation")
class UpdateCheckCallBack extends AjaxCallBack
{
  final SettingActivity activity;
  UpdateCheckCallBack(SettingActivity activity)
  {
	  this.activity=activity;
  }
  @Override
  public void onSuccess(Object t)
  {
    handleResponse((String) t);
  }
  public void handleResponse(String jsonString)
  {
    // The response is logged before parsing. Anything but "Success" is silently ignored.
    super.onSuccess(jsonString);
    DebugLog.logDebug("更新程序:" + jsonString);
    try
    {
      JSONObject jsonObj = new JSONObject(jsonString);
      if (jsonObj.getString("code").equals("Success"))
      {

        String msgString = jsonObj.getString("msg");

        // msg holds a nested JSON string, not an object.
        JSONObject data = new JSONObject(msgString);
        // These unused reads still throw JSONException if a key is missing, which skips the
        // version check.
        data.getString("NewClientLoadPath");
        data.getString("UpdateDescription");
        String oldVersion = "";
        String newVersion = "";

        // 获取服务器版本号
        newVersion = data.getString("VersionNumber");
        data.getInt("ForceUpdate");

        // Versions are compared as digits with the dots removed, so "1.2.3" becomes 123.
        newVersion = newVersion.replace(".", "");
        Log.d("new--1", newVersion);

        // 获取本地版本号
        oldVersion = AppVersion.getVersionName(activity).replace(".", "");
        Log.d("new--1", oldVersion);

        try
        {
          Integer newVersionNumber = Integer.valueOf(newVersion);
          Integer oldVersionNumber = Integer.valueOf(oldVersion);
          if (oldVersionNumber > 1000)
          {
            oldVersionNumber = oldVersionNumber / 10;
          }
          if (newVersionNumber > oldVersionNumber)
          {
            activity.versionText.setVisibility(View.VISIBLE);
            activity.versionText.setText("发现新版本，点击更新");
            activity.versionText.setTextColor(Color.parseColor("#FF0000"));
          }
        } catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    } catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
  @Override
  public void onFailure(Throwable t, int errorNo, String strMsg)
  {
    super.onFailure(t, errorNo, strMsg);
    ToastUtils.showAppToast("加载失败，请检查网络！");
  }
}
