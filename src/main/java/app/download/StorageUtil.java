/*
 * Builds APK paths inside a "rentenia" folder on external storage, and starts either a plain file
 * download thread or a size-probing APK download. downloadApkWithCallback sets the shared
 * apkDownloads manager before executing ApkDownloadTask, whose onPostExecute reads that manager.
 */
package app.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

public class StorageUtil {

    /**
     * The what value that FileDownloadThread sends on failure. It is public and not final.
     */
    public static int ERROR_CODE = -1234;

    /**
     * Returns null unless external storage is mounted. Otherwise it deletes any earlier
     * shuihulu.apk and creates an empty one, so each call starts from a fresh file.
     */
    public static String defaultApkPath() {
        String apkPath = null;
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            String dir = Environment.getExternalStorageDirectory() + "/rentenia/";
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            File apkFile = new File(dir, "shuihulu.apk");
            if (apkFile.exists()) {
                apkFile.delete();
            }
            try {
                // A failed create is only printed, and the path is still returned.
                apkFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            apkPath = apkFile.getPath();
        }
        return apkPath;
    }

    /**
     * Unlike defaultApkPath, this neither creates nor deletes the file: appName "demo" gives
     * <external root>/rentenia/demo.apk. Returns null when storage is unmounted.
     */
    public static String apkPath(String appName) {
        String apkPath = null;
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            String dir = Environment.getExternalStorageDirectory() + "/rentenia/";
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }

            File apkFile = new File(dir, appName + ".apk");
            apkPath = apkFile.getPath();
        }
        return apkPath;
    }

    /**
     * Returns at once; all results arrive through the handler's messages.
     */
    static public void startFileDownload(String downUrl, String savePath, Handler handler) {
        FileDownloadThread downThread = new FileDownloadThread(downUrl, savePath, handler);
        downThread.start();
    }

    /**
     * Shared by every APK download: overwritten on each downloadApkWithCallback call and read by
     * ApkDownloadTask.onPostExecute.
     */
    static ApkDownloadManager apkDownloads;

    static public void downloadApk(Context context, String url, String title, String packageName) {
        downloadApkWithCallback(context, url, title, packageName, null);
    }

    static public void downloadApkWithCallback(Context context, String url, String title,
            String packageName, UpdateCallback callback) {
        // Assigned before the task is executed, so the task's onPostExecute finds the manager
        // already set.
        apkDownloads = ApkDownloadManager.getInstance(context);
        new ApkDownloadTask(url, title, packageName, callback).execute();
    }

}
