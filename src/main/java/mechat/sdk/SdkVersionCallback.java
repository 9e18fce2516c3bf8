/*
 * Handles the JSON reply to checkSdkUpdate. The reply's "version" has its dots removed and is
 * compared with the local version flattened the same way; if the remote number is larger, the
 * reply's "url" is logged as the download address. A missing field is caught as a JSONException
 * and printed.
 */
package mechat.sdk;

import android.util.Log;

import com.mechat.loopj.android.http.t_2;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
* sdk版本检测的callback
*/
final class SdkVersionCallback extends t_2 {
    final int localVersion;

    SdkVersionCallback(int localVersion) {
        this.localVersion = localVersion;
    }

    @Override
    public void a(int statusCode, Header[] headers, JSONObject response) {
        super.a(statusCode, headers, response);
        try {
            int targetVersion = Integer.parseInt(response.getString("version").replace(".", ""));
            String url = response.getString("url");
            if (targetVersion > localVersion) {
                Log.d("MCdebug", "当前示例SDK有新版本，下载地址： " + url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
