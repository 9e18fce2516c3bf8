/*
 * Handles the server's latest-version reply for the settings screen. It parses the JSON envelope,
 * reads the version from a nested JSON string in msg, compares it with the installed version, and
 * turns the version label red when the server's is newer. Any parse error is printed and leaves
 * the label unchanged.
 */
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
    super.onSuccess(jsonString);
    DebugLog.logDebug("更新程序:" + jsonString);
    try
    {
      JSONObject jsonObj = new JSONObject(jsonString);
      if (jsonObj.getString("code").equals("Success"))
      {

        String msgString = jsonObj.getString("msg");

        // msg carries JSON as a string, so it is parsed a second time.
        JSONObject data = new JSONObject(msgString);
        // A missing key here throws JSONException, which skips the comparison entirely.
        data.getString("NewClientLoadPath");
        data.getString("UpdateDescription");
        String oldVersion = "";
        String newVersion = "";

        // 获取服务器版本号
        newVersion = data.getString("VersionNumber");
        data.getInt("ForceUpdate");

        // Versions are compared part by part, so "1.10" is newer than "1.9".
        Log.d("new--1", newVersion);

        // 获取本地版本号
        oldVersion = AppVersion.getVersionName(activity);
        Log.d("new--1", oldVersion);

        try
        {
          String[] newParts = newVersion.trim().split("\\.");
          String[] oldParts = oldVersion.trim().split("\\.");
          int compare = 0;
          // The loop stops at the first part that differs, and a missing part counts as 0. For
          // example, 2.3.1 against 2.3 gives 1 against 0 in the third part, so compare is 1; 2.0
          // against 2 stays 0 and no label is shown.
          for (int i = 0; compare == 0 && i < Math.max(newParts.length, oldParts.length); i++)
          {
            compare = Integer.compare(i < newParts.length ? Integer.parseInt(newParts[i].trim()) : 0,
                i < oldParts.length ? Integer.parseInt(oldParts[i].trim()) : 0);
          }
          if (compare > 0)
          {
            activity.versionText.setVisibility(View.VISIBLE);
            activity.versionText.setText("发现新版本，点击更新");
            activity.versionText.setTextColor(Color.parseColor("#FF0000"));
          }
        } catch (Exception e)
        {
          // A non-numeric part throws NumberFormatException and lands here, leaving the label as
          // it was.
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
    // A failure only shows a toast and leaves the version label as it was.
    super.onFailure(t, errorNo, strMsg);
    ToastUtils.showAppToast("加载失败，请检查网络！");
  }
}
