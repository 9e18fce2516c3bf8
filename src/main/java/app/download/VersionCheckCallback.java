/*
 * Handles the server's version-check response for UpdateManager. The reply is JSON whose msg field
 * is itself a JSON string holding the download path, description, version number and force flag.
 * The remote version is compared with this app's version name, and if it is newer, UpdateManager
 * shows its update dialog. When owner.listener is null, the callback also dismisses WaitingDialog
 * and shows a toast when no update is available. With a listener set, it stays silent apart from
 * onUpdateFound.
 */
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
        // The response is expected to be a String; any other type would throw ClassCastException
        // here.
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
            // Any code other than "Success" is treated the same as no update being available.
            if (jsonObject1.getString("code").equals("Success")) {
                String msg = jsonObject1.getString("msg");
                JSONObject jsonObject = new JSONObject(msg);
                String clientPath = jsonObject.getString("NewClientLoadPath");//下载地址
                String updateDesc = jsonObject.getString("UpdateDescription");
                String versionNumber = jsonObject.getString("VersionNumber");
                int forceUpdate = jsonObject.getInt("ForceUpdate");

                // The dot-stripped forms are only logged; the comparison below uses the dotted
                // strings.
                String sVersionNumber = versionNumber.replace(".", "");
                DebugLog.printDebug("结果为1:" + sVersionNumber);
                String myVersionName = AppVersion.getVersionName(owner.context);
                String myVersion = myVersionName.replace(
                        ".", "");
                DebugLog.printDebug("结果为2:" + myVersion);
                try {
                    int nCompare = compareVersions(versionNumber, myVersionName);
                    DebugLog.printDebug("结果为2:" + nCompare);
                    if (nCompare > 0) {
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
                    // A non-numeric version part makes compareVersions throw, and the update
                    // dialog is then shown anyway.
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
            // Malformed JSON or a missing field is only logged; no dialog or toast follows.
            jsonException.printStackTrace();
            DebugLog.logError(jsonException.getMessage());
        }
    }

    /**
     * Numeric, part-by-part comparison that treats missing parts as 0: "1.10" vs "1.9" gives 1,
     * and "1.2" vs "1.2.0" gives 0. A non-numeric part throws NumberFormatException.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            int va = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
            int vb = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    @Override
    public void onFailure(Throwable paramThrowable, int paramInt, String paramString) {
        super.onFailure(paramThrowable, paramInt, paramString);
        // On failure, the waiting dialog is removed only when no listener is set.
        if (owner.listener == null) {
            WaitingDialog.dismiss();
        }
    }
}
