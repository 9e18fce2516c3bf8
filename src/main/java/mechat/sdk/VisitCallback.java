/*
 * Completes the visit request started by SdkUtils.sendVisit. On success it flags the stored
 * cookie, saves the ip reported by the server for later visits, reports success to callback, and
 * uploads device info only the first time, guarded by a preference flag. On failure it reports a
 * short reason to callback and the full error text to errorCallback. Both paths work only with the
 * ChatPreferences, Context and callbacks given to the constructor.
 */
package mechat.sdk;

import com.rentenia.xingzhizhul.weight.DebugLog;

import android.content.Context;

import com.mechat.loopj.android.http.g_2;
import com.mechat.mechatlibrary.DeviceInfoUploader;

import message.callback.ResultCallback;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
* visit 请求的回调
*/
final class VisitCallback extends g_2 {
    final ChatPreferences prefs;
    final String cookie;
    final String unitId;
    final ResultCallback callback;
    final Context context;
    final ResultCallback errorCallback;

    VisitCallback(ChatPreferences prefs, String cookie, String unitId, ResultCallback callback,
                  Context context, ResultCallback errorCallback) {
        this.prefs = prefs;
        this.cookie = cookie;
        this.unitId = unitId;
        this.callback = callback;
        this.context = context;
        this.errorCallback = errorCallback;
    }

    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // The key is the cookie currently stored in preferences, not the cookie field, and it
            // is set before the body is parsed, so a body that fails to parse still leaves it
            // marked.
            prefs.putBoolean(prefs.getCookie(), true);
            String sInit = new String(responseBody, "UTF-8");
            JSONObject joInint = new JSONObject(sInit);
            // optString returns null when "ip" is absent, and storing a null string removes the
            // entry, so the next visit sends no ip.
            prefs.setVisitIp(joInint.optString("ip", null));
            DebugLog.logDebugWithTag("init visit = " + joInint, "Utils");
            DebugLog.logDebugWithTag("cookie = " + cookie, "Utils");
            DebugLog.logDebugWithTag("unitid = " + unitId, "Utils");
            DebugLog.logDebugWithTag("start  visit suc", "Utils");
            // 只要执行到这一步，就标志第一个接口成功了
            if (callback != null) {
                callback.onSuccess("initialize SDK success");
            }
            // The flag is set right after upload is called, so device info is sent only once
            // unless the flag is cleared.
            if (!prefs.isUploadDeviceInfo()) {
                Map<String, String> deviceInfo = new HashMap<String, String>();
                deviceInfo.putAll(SdkUtils.getDeviceInfo(context));
                // 上传设备信息
                DeviceInfoUploader deviceInfoUploader = new DeviceInfoUploader();
                deviceInfoUploader.upload(context, deviceInfo, null, null);
                prefs.setUploadDeviceInfo(true);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String failInit = error + "";
        DebugLog.logDebugWithTag(failInit, "visit failure = ");
        if (callback != null) {
            // An error whose text contains "timed out" is reported as "timed out"; every other
            // failure is reported as "unknow".
            if (failInit.contains("timed out")) {
                callback.onFailure("timed out");
            } else {
                callback.onFailure("unknow");
            }
        }
        // errorCallback gets the full error text, unlike callback.
        if (errorCallback != null) {
            errorCallback.onFailure(error.toString() + "");
        }
    }
}
