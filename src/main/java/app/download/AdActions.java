/*
 * Keeps one shared registry of package downloads and sends each download request either straight
 * to the download layer or through a confirmation dialog. download() creates a DownloadTask per
 * package name and records it in tasks, which DownloadTask and ProgressHandler remove again on
 * rejection, error or completion. downloadWithCallback() instead records the package in
 * pendingPackages and hands off to StorageUtil. The confirm methods and startDownload all read the
 * "DownloadConfirm" setting: with value 1 they show a dialog whose listeners get the arguments,
 * otherwise they start the download at once.
 */
package app.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.DialogManager;
import com.rentenia.xingzhizhul.weight.ToastUtils;

import app.util.SettingsPrefs;
import download.DownloadManager;

import java.util.HashMap;
import java.util.Map;

public class AdActions {

    /**
     * Created eagerly; the private constructor keeps this the only instance this class builds.
     */
    private static final AdActions defaultInstance = new AdActions();

    /**
     * DownloadTask and ProgressHandler reach the tasks map through this field.
     */
    public static AdActions instance = defaultInstance;

    /**
     * Active DownloadTask per package name; a present key makes download() ignore further requests
     * for that package.
     */
    public Map<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();

    /**
     * Packages handed to downloadWithCallback; the values are placeholder objects and only the
     * presence of a key is checked.
     */
    public Map<String, Object> pendingPackages = new HashMap<String, Object>();

    private AdActions() {
    }

    public boolean isDownloading(String packageName) {
        return this.tasks.get(packageName) != null;
    }

    /**
     * Same presence check as isPackagePending, made against pendingPackages rather than tasks.
     */
    public boolean isQueued(String packageName) {
        return this.pendingPackages.get(packageName) != null;
    }

    public void download(Context context, String downloadUrl, String title, String packageName) {
        this.download(context, downloadUrl, title, packageName, (Handler) null);
    }

    /**
     * With a null handler the task keeps its own ProgressHandler.
     */
    public void download(Context context, String downloadUrl, String title, String packageName,
            Handler handler) {
        // The check and the insert share one lock, so two concurrent calls for the same package
        // create only one task.
        synchronized (this) {
            if (this.isDownloading(packageName)) {
                return;
            }
            DownloadTask task = new DownloadTask(handler);
            // The task is registered before start() runs because start() removes this entry again
            // when the URL or save path is rejected.
            this.tasks.put(packageName, task);
            task.start(context, downloadUrl, title, packageName);
        }
    }

    public boolean isPackagePending(String packageName) {
        return this.pendingPackages.get(packageName) != null;
    }

    /**
     * Returns without downloading when the package is already pending or already installed; an
     * installed package also has its download record for this URL deleted.
     */
    public void downloadWithCallback(Context context, String downloadUrl, String title,
            String packageName, UpdateCallback callback) {

        synchronized (this) {
            if (this.isPackagePending(packageName)) {
                return;
            }

            try {
                PackageInfo devinfo = App.getInstance().getPackageManager()
                        .getPackageInfo(packageName, 0);
                if (devinfo != null) {
                    DownloadDao.getInstance(App.getInstance()).deleteInfo(downloadUrl);
                    return;
                }

            } catch (PackageManager.NameNotFoundException e) {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // and this is the path that goes on to download.
                e.printStackTrace();
            }

            // Marked pending before the download starts, so a repeated call during it returns at
            // the top.
            pendingPackages.put(packageName, new Object());
            // The wait toast is shown only when the DAO does not report this URL as finished.
            if (!DownloadDao.getInstance(context).isFinished(downloadUrl)) {
                ToastUtils.showAppToast(title + "正在下载，请稍候...");
            }
            StorageUtil.downloadApkWithCallback(context, downloadUrl, title, packageName, callback);
        }
    }

    public void confirmDownload(Context context, String downloadUrl, String title,
            String packageName) {
        this.confirmAndStart(0, context, downloadUrl, title, packageName);
    }

    /**
     * Any exception from the setting lookup, the dialog or the start call is swallowed, so a
     * failure here starts nothing and reports nothing. On the dialog path nothing starts here; the
     * mode and arguments go to ConfirmDownloadListener.
     */
    public void confirmAndStart(final int mode, final Context context, final String downloadUrl,
            final String title, final String packageName) {
        try {
            if (SettingsPrefs.getInt2("DownloadConfirm", 0) == 1) {
                DialogManager.showConfirmDialog(context, "确认", "取消",
                        new ConfirmDownloadListener(this, mode, context, downloadUrl, title,
                                packageName),
                        new CancelDownloadListener(this), "确认下载 " + title + "？");
            } else {
                DownloadManager.startDownloadTask(mode, context, downloadUrl, title,
                        packageName, 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * When no dialog is needed, the callback's onConfirm(null, null) runs right after the direct
     * start and the stat event. On the dialog path the callback is passed to
     * ConfirmCallbackDownloadListener instead.
     */
    public void confirmAndStartWithCallback(final Context context, final String downloadUrl,
            final String title, final String packageName, final int mode,
            final DialogManager.DialogActionCallback callback) {
        try {
            if (SettingsPrefs.getInt2("DownloadConfirm", 0) == 1) {
                DialogManager.showConfirmDialog(context, "确认", "取消",
                        new ConfirmCallbackDownloadListener(this, context, downloadUrl, title,
                                packageName, mode, callback),
                        new CancelCallbackListener(this), "确认下载 " + title + "？");
            } else {
                DownloadManager.startDownload(context, downloadUrl, title, packageName, mode);
                // The event name embeds the mode: mode 2 logs "JiFenQiang_Download_2" together
                // with the package name.
                ApiClient.getInstance().logStatEvent("JiFenQiang_Download_" + mode, packageName);
                if (callback != null) {
                    callback.onConfirm(null, null);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same flow as confirmAndStartWithCallback but with no caller callback, and exceptions are
     * swallowed here too.
     */
    public void startDownload(final Context context, final String downloadUrl, final String title,
            final String packageName, final int mode) {
        try {
            if (SettingsPrefs.getInt2("DownloadConfirm", 0) == 1) {
                DialogManager.showConfirmDialog(context, "确认", "取消",
                        new ConfirmRecordDownloadListener(this, context, downloadUrl, title,
                                packageName, mode),
                        new CancelRecordListener(this), "确认下载 " + title + "？");
            } else {
                DownloadManager.startDownload(context, downloadUrl, title, packageName, mode);
                ApiClient.getInstance().logStatEvent("JiFenQiang_Download_" + mode, packageName);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The direct path calls startIntegralDownload rather than startDownload, and the dialog uses
     * the batch listener pair.
     */
    public void confirmAndStartBatch(final Context context, final String downloadUrl,
            final String title, final String packageName, final int mode) {
        try {
            if (SettingsPrefs.getInt2("DownloadConfirm", 0) == 1) {
                DialogManager.showConfirmDialog(context, "确认", "取消",
                        new ConfirmBatchDownloadListener(this, context, downloadUrl, title,
                                packageName, mode),
                        new CancelBatchListener(this), "确认下载 " + title + "？");
            } else {
                DownloadManager
                        .startIntegralDownload(context, downloadUrl, title, packageName, mode);
                ApiClient.getInstance().logStatEvent("JiFenQiang_Download_" + mode, packageName);
            }
        } catch (Exception e) {
        }
    }
}
