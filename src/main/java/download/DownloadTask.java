/*
 * Downloads a file from a URL by splitting it into five byte ranges fetched by parallel
 * ChunkDownloader threads, then reports progress through a notification and a broadcast. run()
 * posts messages to a ProgressHandler: arg1 -1 to show the notification, then downloaded/total
 * bytes in arg1/arg2 every 500 ms, and -2 if the download did not finish. The handler calls back
 * into showNotification and updateProgress, which share the notification and notificationManager
 * fields.
 */
package download;

import com.rentenia.xingzhizhul.weight.DebugLog;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.MainActivity;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class DownloadTask extends Thread {
	private final int threadCount = 5;// 声明下载文件的线程个数
	String url;
	String filePath;
	Context context;
	/**
	 * The millisecond time cast to int keeps its low 32 bits; the same id is used to post, update
	 * and cancel this task's notification.
	 */
	int notificationId = (int) System.currentTimeMillis();
	String packName;
	private String fileName;
	private int integralId;
	int statType;

	public DownloadTask(Context context, String url, String packName,
			String fileName, String filePath, int integralId,int statType) {
		this.context = context;
		this.url = url;
		this.packName = packName;
		this.fileName = fileName;
		this.filePath = filePath;
		this.integralId = integralId;
		this.statType = statType;
	}

	Notification notification = null;
	NotificationManager notificationManager = null;

	public void showNotification() {
		try {
			notificationManager = (NotificationManager) context
					.getSystemService(context.NOTIFICATION_SERVICE);
			notification = new Notification(R.drawable.ic_download_small,
					fileName, notificationId);
			notification.contentView = new RemoteViews(
					context.getPackageName(), R.layout.notify_content);
			notification.contentView.setProgressBar(R.id.progressBar1, 100, 0,
					false);
			notification.contentView.setTextViewText(R.id.textView2, fileName);
			notification.contentView.setTextViewText(R.id.textView1, "文件获取中");
			Intent notificationIntent = new Intent(context, MainActivity.class);
			notification.contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, PendingIntent.FLAG_IMMUTABLE);
			notificationManager.notify(notificationId, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * progressBarProgress is a 0–100 percentage, and the text shows megabytes to two decimals; for
	 * example, 1572864 of 3145728 bytes gives 50 and "1.5M/3.0M".
	 */
	public void updateProgress(int progress, int total) {
		int progressBarProgress = 0;
		if (total != 0) {
			progressBarProgress = (int) (progress * 100.0f / total);
		}
		// Bytes are converted to hundredths of a MiB and truncated, then divided by 100.0 when
		// displayed, so 1572864 bytes becomes 150 and prints as 1.5.
		int currentProgress = (int) (progress / 1024.0 / 1024.0 * 100);
		int totalProgress = (int) (total / 1024.0 / 1024.0 * 100);
		try {
			notification.contentView.setProgressBar(R.id.progressBar1, 100,
					progressBarProgress, false);
			notification.contentView.setTextViewText(R.id.textView1,
					currentProgress / 100.0 + "M/" + totalProgress / 100.0
							+ "M");
			notificationManager.notify(notificationId, notification);
			Intent intent = new Intent();
			intent.setAction("com.tiaoqu.download");
			intent.putExtra("PackName", packName);
			intent.putExtra("current", progress);
			intent.putExtra("filePath", filePath);
			intent.putExtra("total", total);
			context.sendBroadcast(intent);
			// Completion is reported only when the current count equals the total.
			if (progress == total) {
				DownloadStatistics.reportComplete(integralId, packName,
						filePath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The no-argument Handler binds to the Looper of the thread constructing the task, so
	 * construction must happen on a thread with a Looper, such as the main thread; its messages
	 * are handled there rather than on this download thread.
	 */
	private Handler handler = new ProgressHandler(this);

	// 每条线程下载的大小
	private int chunkSize;

	// 下载完成标识符
	private boolean finished = false;

	public boolean isFinished() {
		return finished;
	}

	/**
	 * 下载文件
	 */
	@Override
	public void run() {
		// Sent first so the notification is created before any progress message; the handler
		// processes messages in the order they were sent.
		Message msg = new Message();
		msg.arg1 = -1;
		msg.arg2 = -1;
		handler.sendMessage(msg);
		ChunkDownloader[] downloaders = new ChunkDownloader[threadCount]; // 声明线程数组
        
		try {
			URL u = new URL(url);
			// 获取链接
			URLConnection conn = u.openConnection();
			// 获取下载文件的文件长度
			int contentLength = conn.getContentLength();
			// 如果文件长度不大于0，打印错误
			if (contentLength <= 0) {
				DebugLog.logDebug("文件获取失败！");
			} else {
				msg = new Message();
				msg.arg1 = 0;
				msg.arg2 = contentLength;
				handler.sendMessage(msg);
				// 根据线程个数平均分配每条线程下载的文件大小
				this.chunkSize = contentLength % threadCount == 0 ? contentLength
						/ threadCount
						: contentLength / threadCount + 1;

				File realFile = new File(filePath);
				// 循环建立、开启下载线程
				for (int i = 0; i < threadCount; i++) {
					// 建立线程
					downloaders[i] = new ChunkDownloader(u, realFile,
							chunkSize, i + 1);
					// 设置线程名称
					downloaders[i].setName("Thread:" + i);
					// 线程开始下载
					downloaders[i].start();
				}

				// 定义下载是否完成的标志
				boolean complete = false;
				// 定义已经下载的文件长度
				int downloadedBytes = 0;
				// 循环判断所有线程是否完成下载
				while (!complete) {
					// 假定全部线程下载完成
					complete = true;
					// Reset on every pass because the loop re-sums each downloader's count from
					// scratch rather than adding only new bytes.
					downloadedBytes = 0;
					// 遍历每条下载线程
					for (int i = 0; i < downloaders.length; i++) {
						// 累加已下载大小，有线程未完成则标记为未完成
						downloadedBytes += downloaders[i].getDownloadedBytes();
						if (!downloaders[i].isCompleted()) {
							complete = false;
						}
						// 线程已结束却未完成，说明这一段下载失败
						if (!downloaders[i].isAlive() && !downloaders[i].isCompleted()) {
							throw new IOException("分段下载失败");
						}
					}

					msg = new Message();
					msg.arg1 = downloadedBytes;
					msg.arg2 = contentLength;
					handler.sendMessage(msg);
					// 睡眠500毫秒
					Thread.sleep(500);
				}

				// Set only after every chunk reports completion; the handler separately treats
				// arg1 == arg2 as the finished download.
				finished = true;
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 未能下载完成：通知界面结束本次任务
		if (!finished) {
			msg = new Message();
			msg.arg1 = -2;
			handler.sendMessage(msg);
		}

	}

}
