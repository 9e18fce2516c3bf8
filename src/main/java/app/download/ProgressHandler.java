/*
 * Handles a task's download messages, reading arg1 as bytes done, arg2 as total bytes and obj as
 * the saved file path. It throttles notification refreshes, drops the task on error, and on
 * completion opens the package installer.
 */
package app.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

class ProgressHandler extends Handler {
    final DownloadTask task;

    ProgressHandler(DownloadTask task) {
        super();
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        // Exceptions, such as a null nm after showNotification failed, are dropped so that later
        // messages are still handled.
        try {
            // 下载失败：移出下载任务以便重新下载，并清除通知
            if (msg.what == StorageUtil.ERROR_CODE) {
                AdActions.instance.tasks.remove(task.packageName);
                task.nm.cancel(DownloadTask.nextNotificationId);
                return;
            }
            if (task.throttleCounter == 120) {
                task.updateProgress(msg.arg1, msg.arg2);
                task.nm.notify(DownloadTask.nextNotificationId, task.notification);
                task.throttleCounter = 0;
            } else
                task.throttleCounter++;
            // Equal nonzero counts mean the download finished; a 0/0 message is not treated as
            // completion.
            if ((msg.arg2 == msg.arg1) && (msg.arg1 != 0)) {
                task.downloading = true;
                AdActions.instance.tasks.remove(task.packageName);
                task.packageName = "";
                task.updateProgress(msg.arg1, msg.arg2);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is needed because the stored context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(new File((String) msg.obj)), "application/vnd.android.package-archive");
                task.context.startActivity(intent);
                task.nm.cancel(DownloadTask.nextNotificationId);
            }
        } catch (Exception e) {
        }
    }
}
