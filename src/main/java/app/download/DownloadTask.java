/*
 * Runs one APK download and shows its progress in a status-bar notification. start() checks the
 * URL and save path, passes the file download to StorageUtil with the task's handler, then builds
 * the notification. ProgressHandler later calls updateProgress() and reuses nm, notification,
 * downloading and packageName, so start() must reach showNotification() before progress arrives.
 */
package app.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.RemoteViews;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.MainActivity;
import com.rentenia.xingzhizhul.weight.ToastUtils;

/**
 * 下载APK
 */
public class DownloadTask {

    /**
     * Static and shared by every task: each start() overwrites it, and ProgressHandler notifies
     * and cancels under whatever value it holds.
     */
    static public int nextNotificationId = 0;
    private ProgressBar progressBar;
    private UpdateProgressDialog downloader;

    Context context;
    /**
     * True while this task has no running download; start() sets it false and ProgressHandler sets
     * it back on completion.
     */
    boolean downloading = true;
    String packageName = "";

    private Handler handler = new ProgressHandler(this);

    public DownloadTask(Handler handler) {
        if (handler != null) {
            this.handler = handler;
        }
    }

    Notification notification = null;
    NotificationManager nm = null;

    public void start(Context context, String downUrl, String appName, String packageName) {
        if (!downloading) {
            ToastUtils.showAppToast("已有应用正在下载！");
            return;
        }
        // Milliseconds modulo 1000000 give an id from 0 to 999999.
        DownloadTask.nextNotificationId = (int) (System.currentTimeMillis() % 1000000);
        this.context = context;
        if (downUrl.startsWith("http://")) {
            String savePath = StorageUtil.apkPath(appName);
            // On rejection the entry that AdActions.download() just added is removed, so the
            // package can be requested again.
            if (savePath == null) {
                AdActions.instance.tasks.remove(packageName);
                ToastUtils.showAppToast("请插入储存卡");
                return;
            }
            StorageUtil.startFileDownload(downUrl, savePath, handler);

            downloading = false;
            this.packageName = packageName;
            showNotification(appName);
        } else {
            AdActions.instance.tasks.remove(packageName);
            ToastUtils.showAppToast("下载地址错误");
        }
    }

    public void showNotification(String title) {
        try {
            notification = new Notification(R.drawable.ic_download_small,
                    title, System.currentTimeMillis());
            notification.contentView = new RemoteViews(
                    context.getPackageName(), R.layout.notify_content);
            notification.contentView.setProgressBar(R.id.progressBar1, 100, 0,
                    false);
            notification.contentView.setTextViewText(R.id.textView2, title);
            notification.contentView.setTextViewText(R.id.textView1, "下载中...");
            Intent intent = new Intent(context, MainActivity.class);
            // Tapping the notification opens MainActivity; recent Android versions require a
            // mutability flag such as FLAG_IMMUTABLE on PendingIntents.
            PendingIntent contentIntent = PendingIntent.getActivity(context,
                    0, intent, PendingIntent.FLAG_IMMUTABLE);
            notification.contentIntent = contentIntent;
            nm = (NotificationManager) context
                    .getSystemService(context.NOTIFICATION_SERVICE);
            nm.notify(nextNotificationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ProgressHandler calls this with bytes done and total bytes. It changes only the RemoteViews,
     * so the caller must notify again to show the change. A total of 0 throws ArithmeticException
     * from the integer division on the next line.
     */
    public void updateProgress(int completed, int total) {
        double percentCompleted = (completed * 100) / total;
        notification.contentView.setProgressBar(R.id.progressBar1, total,
                completed, false);
        // Bytes become MB cut to two decimals: completed 1572864 and total 3145728 give 150/100.0
        // and 300/100.0, shown as "1.5M/3.0M".
        notification.contentView.setTextViewText(
                R.id.textView1,
                ((int) ((((double) completed) / 1024.0 / 1024.0) * 100)) / 100.0
                        + "M/"
                        + ((int) ((((double) total) / 1024.0 / 1024.0) * 100)) / 100.0
                        + "M");
    }

    /**
     * Starts at 120 so the first progress message refreshes the notification; ProgressHandler then
     * counts up again and refreshes on every 121st message.
     */
    int throttleCounter = 120;

}
