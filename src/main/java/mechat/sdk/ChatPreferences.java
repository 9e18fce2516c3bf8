/*
 * Persists the chat SDK's settings in the app's default SharedPreferences, with one fixed key per
 * setting. The constructor creates a single Editor that every setter reuses, and each setter
 * commits at once, so the value is on disk before the setter returns. String getters return null
 * when nothing is stored, except getDefaultAvatar, which returns an empty string; the boolean and
 * int getters each have their own default. Avatar entries are keyed by the MD5 of a URL from
 * SdkUtils.md5, so saveAvatarUrl and getAvatarUrl only find each other's entries when given the
 * same URL text.
 */
package mechat.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class ChatPreferences {
    private SharedPreferences prefs;
    /**
     * Every setter reuses this editor, so any put left on it is written by whichever setter
     * commits next.
     */
    private SharedPreferences.Editor editor;

    public ChatPreferences(Context context) {
        // Default preferences are shared with any other code in the app that uses them, so the
        // keys here must not clash with theirs.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
    }

    /* app key */
    public void setAppKey(String appKey) {
        editor.putString("mechat_appkey", appKey);
        // commit writes synchronously, so a caller on the main thread waits for the disk write.
        editor.commit();
    }

    public String getAppKey() {
        return prefs.getString("mechat_appkey", null);
    }

    public void setUnitId(String unitId) {
        editor.putString("mechat_unitid", unitId);
        editor.commit();
    }

    public String getUnitId() {
        return prefs.getString("mechat_unitid", null);
    }

    /* 标识当前用户的cookie */
    public void setCookie(String cookie) {
        editor.putString("mechat_cookie", cookie);
        editor.commit();
    }

    public String getCookie() {
        return prefs.getString("mechat_cookie", null);
    }

    public void setUrspMsg(String urspMsg) {
        editor.putString("mechat_urspmsg", urspMsg);
        editor.commit();
    }

    public String getUrspMsg() {
        return prefs.getString("mechat_urspmsg", null);
    }

    public void setUrspTime(String urspTime) {
        editor.putString("mechat_ursptime", urspTime);
        editor.commit();
    }

    public String getUrspTime() {
        return prefs.getString("mechat_ursptime", null);
    }

    /* 客户端ip */
    public void setVisitIp(String visitIp) {
        editor.putString("mechat_visitip", visitIp);
        editor.commit();
    }

    public String getVisitIp() {
        return prefs.getString("mechat_visitip", null);
    }

    /**
     * The generic accessors let callers choose their own key, and an absent key reads as false;
     * VisitCallback uses the stored cookie string itself as such a key.
     */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    /* 是否曾经成功上线 */
    public boolean isOnlineSucceeded(final String unitId) {
        // Each unit has its own flag, e.g. unit id "42" gives the key "is_has_online_suc_42"; a
        // unit that was never marked reads false.
        return prefs.getBoolean("is_has_online_suc_" + unitId, false);
    }

    public void setOnlineSucceeded(final String unitId, boolean isOnlineSucceeded) {
        editor.putBoolean("is_has_online_suc_" + unitId, isOnlineSucceeded);
        editor.commit();
    }

    public void setShowEvent(boolean show) {
        editor.putBoolean("mechat_show_event", show);
        editor.commit();
    }

    public boolean isShowEvent() {
        // Reads true when never set, unlike the upload flag and the generic boolean getter.
        return prefs.getBoolean("mechat_show_event", true);
    }

    public void setPageLoadLength(int pageLength) {
        editor.putInt("mechat_page_load_length", pageLength);
        editor.commit();
    }

    public int getPageLoadLength() {
        // Falls back to 30 when no length was ever stored.
        return prefs.getInt("mechat_page_load_length", 30);
    }

    public void setShowVoiceMessage(boolean isShow) {
        editor.putBoolean("mechat_show_voicemessage", isShow);
        editor.commit();
    }

    public boolean isShowVoiceMessage() {
        return prefs.getBoolean("mechat_show_voicemessage", true);
    }

    public void setInnerName(String innerName) {
        editor.putString("mechat_innerName", innerName);
        editor.commit();
    }

    public String getInnerName() {
        return prefs.getString("mechat_innerName", null);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void setUploadDeviceInfo(boolean isUpload) {
        editor.putBoolean("mechat_upload_device_info", isUpload);
        editor.commit();
    }

    public boolean isUploadDeviceInfo() {
        return prefs.getBoolean("mechat_upload_device_info", false);
    }

    public void setDefaultAvatar(String defaultAvatar) {
        editor.putString("mechat_default_avatar", defaultAvatar);
        editor.commit();
    }

    public String getDefaultAvatar() {
        return prefs.getString("mechat_default_avatar", "");
    }

    public void saveAvatarUrl(String url, String localPath) {
        // md5 returns null for a null or empty url, so such urls store nothing.
        String key = SdkUtils.md5(url);
        if (!TextUtils.isEmpty(key)) {
            // The stored value is a fixed prefix followed by localPath, not the url that was
            // passed in.
            editor.putString(key, "https://android.chat.example/" + localPath);
            editor.commit();
        }
    }

    public String getAvatarUrl(String url) {
        String key = SdkUtils.md5(url);
        // A url that cannot be hashed and a url with no saved entry both fall back to the default
        // avatar, which is "" unless one was set.
        if (TextUtils.isEmpty(key)) {
            return getDefaultAvatar();
        } else {
            String remoteUrl = prefs.getString(key, "");
            if (TextUtils.isEmpty(remoteUrl)) {
                return getDefaultAvatar();
            }
            return remoteUrl;
        }
    }
}
