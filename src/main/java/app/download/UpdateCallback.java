package app.download;

/**
 * Receives an update's URL, description, force code, version name and toast text in a single call.
 */
public interface UpdateCallback {
    void onUpdateInfo(String url, String info, int forceCode, String versionName, String toastInfo);
}
