/*
 * Runs on the Looper of the thread that constructed the task and turns DownloadTask's messages
 * into notification updates and bookkeeping. arg1 -1 shows the notification, -2 drops the task
 * from DownloadManager.tasks by url and cancels the notification, and any other value is treated
 * as downloaded/total bytes. When those are equal and positive, it starts the APK install, records
 * a DownloadInfo and reports statistics.
 */
package download;

import app.util.AppInstallChecker;
import app.util.AppUtils;

import android.os.Handler;
import android.os.Message;

import com.rentenia.xingzhizhul.net.ApiClient;

class ProgressHandler extends Handler {
	final DownloadTask task;

	ProgressHandler(DownloadTask task) {
		this.task = task;
	}

	@Override
	public void handleMessage(Message message) {
		try {
			if (message.arg1 == -1) {
				task.showNotification();
			} else if (message.arg1 == -2) {
				// 下载失败：移出下载队列以便重新下载，并清除通知
				DownloadManager.tasks.remove(task.url);
				task.notificationManager.cancel(task.notificationId);
			} else {
				// Progress can arrive with no notification if showNotification failed earlier, so
				// it is created on demand.
				if (task.notification == null) {
					task.showNotification();
				}
				task.updateProgress(message.arg1, message.arg2);
				// 判断是否已全部下载完成
				if (message.arg1 == message.arg2 && message.arg1 > 0) {
					AppInstallChecker.installApk(task.filePath, task.context);
					task.notificationManager.cancel(task.notificationId);
					DownloadInfo info = new DownloadInfo();
					info.setDownloadTime(AppUtils.getDateString());
					info.setPackageName(task.packName);
					info.setUrl(task.url);
					info.setSavePath(task.filePath);
					DownloadDao.save(info);
					ApiClient.getInstance().logStatEvent("downloadApk_complete",
							task.packName);

					// 上报应用下载成功
					ApiClient.getInstance()
							.reportAdApp(task.statType, 2);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
