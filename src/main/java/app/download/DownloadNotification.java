/*
 * Shows and updates a status-bar progress notification for one APK download and hands out a
 * NotificationHandler bound to it. The constructor checks the URL and the storage path, asks
 * DownloadDao whether the URL is already finished, and builds the RemoteViews notification only
 * when it is not. showAndGetHandler posts the notification and returns the handler that progress
 * messages go to. When alreadyFinished is true, the show, update and cancel methods leave the
 * notification alone. The most recently constructed instance is kept in a static field for
 * getInstance.
 */
package app.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.MainActivity;
import com.rentenia.xingzhizhul.weight.ToastUtils;

public class DownloadNotification{

	String title;
	Context context;
	private String url;
	private Notification notification = null;
	NotificationManager notificationManager = null;
	private int lastProgress = -1;
	/**
	 * Current time truncated to int, so instances created in different milliseconds get different
	 * notification ids.
	 */
	int notificationId = (int)System.currentTimeMillis();
	String packet = "";
	/**
	 * Becomes false only once the URL and storage checks pass; the handler sets it back to true on
	 * completion.
	 */
	boolean done = true;
	boolean alreadyFinished = false;
	private Handler handler = new NotificationHandler(this);
	
	private static DownloadNotification instance;

	public static DownloadNotification getInstance(){
		return instance;
	}
	
	@SuppressWarnings("deprecation")
	public DownloadNotification(Context context, String url,String title, String packet) {
		try{
			
		// Set before validation, so even an instance rejected below becomes the one getInstance
		// returns.
		instance = this;
		
		this.title = title;
		this.url = url;
		this.context = context;
		
		// The early returns leave notification unbuilt, packet empty and done true.
		if (!url.startsWith("http://"))
		{
			ToastUtils.showAppToast("下载地址错误");
			return;
		}
		String  apkDir =StorageUtil.apkPath(title);
		if (apkDir == null)
		{
			ToastUtils.showAppToast("请插入储存卡");
			return;
		}
		
		alreadyFinished = DownloadDao.getInstance(context).isFinished(url);
		done = false;
		
		this.packet = packet;
		
		if(!alreadyFinished){
			
			notification = new Notification(R.drawable.ic_download_small, title, System.currentTimeMillis());
			notification.contentView = new RemoteViews(this.context.getPackageName(), R.layout.notify_content);
			notification.contentView.setProgressBar(R.id.progressBar1, 100, 0, false);
			notification.contentView.setTextViewText(R.id.textView2, title);
			notification.contentView.setTextViewText(R.id.textView1, "下载中...");
			Intent notificationIntent = new Intent(this.context, MainActivity.class);
			notification.contentIntent = PendingIntent.getActivity(this.context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
		}
	
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	

	public boolean isAlreadyFinished() {
		return alreadyFinished;
	}

	public void setAlreadyFinished(boolean alreadyFinished) {
		this.alreadyFinished = alreadyFinished;
	}

	/**
	 * notificationManager is assigned only here, so this must run before updateProgress or
	 * cancelNotification can post or cancel.
	 */
	public Handler showAndGetHandler() {
		try
		{
			if(!alreadyFinished){
				notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.notify(notificationId, notification);
			}
		}
		catch (Exception e)
		{
		}
		
		return this.handler;
	}

	public void cancelNotification(){
		if(!alreadyFinished)
		notificationManager.cancel(notificationId);
	}

	public void updateProgress(int completeSize, int fileSize)
	{
		try
		{
			if(alreadyFinished) return ;
			int progress = 0;
			// Whole percent, e.g. 512000 of 1024000 bytes gives 50; a fileSize of 0 keeps it at 0.
			if (fileSize != 0){
				progress = (int) (completeSize * 100f / fileSize);
			}
			
			// Redraws only when the whole percent changes, which limits notify calls to about one
			// hundred per download.
			if (progress != lastProgress)
			{
			        notification.contentView.setProgressBar(R.id.progressBar1, 100, progress, false);
			        // Megabytes truncated to two decimals: 1000000 bytes is 0.9536, times 100 is
			        // 95, shown as 0.95M.
			        notification.contentView.setTextViewText(R.id.textView1, (int)(completeSize/1024d/1024d*100)/100d +"M/" +(int)(fileSize/1024d/1024d*100)/100d+"M");
			        lastProgress = progress;
			        notificationManager.notify(notificationId, notification);
			}
		}
		catch (Exception e)
		{
		}
		
	}
	
}
