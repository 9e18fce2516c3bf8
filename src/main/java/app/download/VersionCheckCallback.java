package app.download;

import com.rentenia.xingzhizhul.weight.DebugLog;

import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckCallback extends AjaxCallBack {
    final UpdateManager owner;

    VersionCheckCallback(UpdateManager updateManager) {
        super();
        owner = updateManager;
    }

    @Override
    public void onSuccess(Object paramObject) {
        handleVersionResponse((String) paramObject);
    }

    /**
     * 请求回调
     * @param response
     */
    public void handleVersionResponse(String response) {
        super.onSuccess(response);
        DebugLog.logDebug("更新程序:" + response);
        if (owner.listener == null) {
            WaitingDialog.dismiss();
        }
        try {
            JSONObject jsonObject1 = new JSONObject(response);
            if (jsonObject1.getString("code").equals("Success")) {
                String msg = jsonObject1.getString("msg");
                JSONObject jsonObject = new JSONObject(msg);
                String clientPath = jsonObject.getString("NewClientLoadPath");//下载地址
                String updateDesc = jsonObject.getString("UpdateDescription");
                String versionNumber = jsonObject.getString("VersionNumber");
                int forceUpdate = jsonObject.getInt("ForceUpdate");

                String sVersionNumber = versionNumber.replace(".", "");
                DebugLog.printDebug("结果为1:" + sVersionNumber);
                String myVersion = AppVersion.getVersionName(owner.context).replace(
                        ".", "");
                DebugLog.printDebug("结果为2:" + myVersion);
                try {
                    int nVersionNumber = Integer.valueOf(sVersionNumber);
                    int nMyVersion = Integer.valueOf(myVersion);
                    if (nMyVersion > 1000) {
                        nMyVersion = nMyVersion / 10;
                    }
                    DebugLog.printDebug("结果为2:" + nMyVersion);
                    if (nVersionNumber > nMyVersion) {
                        //  比较
                        owner.showUpdateDialog(versionNumber, updateDesc, clientPath, forceUpdate);
                        if (owner.listener != null) {
                            owner.listener.onUpdateFound();
                        }
                    } else {
                        // 已是最新版本
                        if (owner.listener == null) {
                            owner.showLatestVersionToast();
                        }
                    }
                } catch (Exception localException) {
                    localException.printStackTrace();
                    owner.showUpdateDialog(versionNumber, updateDesc, clientPath, forceUpdate);
                    if (owner.listener != null) {
                        owner.listener.onUpdateFound();
                    }
                }
            } else if (owner.listener == null) {
                owner.showLatestVersionToast();
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            DebugLog.logError(jsonException.getMessage());
        }
    }

    @Override
    public void onFailure(Throwable paramThrowable, int paramInt, String paramString) {
        super.onFailure(paramThrowable, paramInt, paramString);
        if (owner.listener == null) {
            WaitingDialog.dismiss();
        }
    }
}
