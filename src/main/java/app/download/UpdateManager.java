/*
 * Asks the server for the latest version, passing itself to VersionCheckCallback, and offers an
 * update dialog through showUpdateDialog whose buttons it handles. context and listener must be
 * set by checkUpdate or checkUpdateWithListener before requestVersionInfo runs. A normal update
 * downloads in the background, with progress in a notification driven by
 * NotificationProgressHandler. A forced update shows a blocking progress dialog fed to
 * InstallHandler, and cancelling a forced update kills the process.
 */
package app.download;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.MainActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import java.util.Timer;
import java.util.TimerTask;

public class UpdateManager implements View.OnClickListener {
	private final int downloaded = 0;

	private final int total = 0;

	/**
	 * NotificationProgressHandler reads notification, notificationManager and notifyCount from
	 * this instance.
	 */
	public Handler progressHandler = new NotificationProgressHandler(this);
	Context context;
	Dialog dialog = null;
	/** 监听 */
	UpdateListener listener;
	/**
	 * Set by showUpdateDialog; only 1 makes Cancel kill the process, while any nonzero value takes
	 * the blocking download path on Confirm.
	 */
	private int forceUpdate = 0;

	private UpdateManager() {

	}

	/**
	 * Each call returns a separate instance, so state such as listener and forceUpdate is not
	 * shared between checks.
	 */
	public static UpdateManager newInstance() {
		return new UpdateManager();
	}

	/**
	 * 用于检查更新
	 */
	public void checkUpdate(Context context) {
		this.context = context;
		listener = null;
		requestVersionInfo();
	}

	/**
	 * 用于检查更新,并进行回调
	 * 
	 * @param listener
	 */
	public void checkUpdateWithListener(Context context, UpdateListener listener) {
		this.context = context;
		this.listener = listener;
		requestVersionInfo();
	}

	private Handler installHandler = new InstallHandler(this);

	UpdateProgressDialog progressDialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancelBt:
			dialog.dismiss();
			if (forceUpdate == 1) {
				android.os.Process.killProcess(android.os.Process.myPid());
			} else {
				if (listener != null) {
					listener.onCancel();
				}
			}
			break;
		case R.id.confirmBt:
			// The tag holds the download URL stored by showUpdateDialog; a URL without an http or
			// https scheme just closes the dialog.
			String downLoadUrl = (String) v.getTag();
			if (downLoadUrl.startsWith("http://") || downLoadUrl.startsWith("https://")) {
				if (forceUpdate == 0) {
					String updateFilePath = StorageUtil.defaultApkPath();
					// With no storage path the update dialog stays open, so the user can retry or
					// cancel.
					if (updateFilePath == null) {
						ToastUtils.showAppToast("请插入储存卡");
						break;
					}
					// The download starts before showDownloadNotification creates the notification
					// that progressHandler updates.
					StorageUtil.startFileDownload(downLoadUrl, updateFilePath, progressHandler);
					showDownloadNotification();
					dialog.dismiss();
					if (listener != null) {
						listener.onDownloadStarted();
					}
					// This break skips the shared dismiss below, which only the forced path
					// reaches after a successful start.
					break;
				} else {
					progressDialog = new UpdateProgressDialog(context, R.style.more_dialog);
					progressDialog.setCancelable(false);
					progressDialog.show();
					String updateFilePath = StorageUtil.defaultApkPath();
					if (updateFilePath == null) {
						progressDialog.dismiss();
						ToastUtils.showAppToast("请插入储存卡");
						break;
					}
					StorageUtil.startFileDownload(downLoadUrl, updateFilePath, installHandler);
				}
			}
			dialog.dismiss();
			break;
		}
	}

	/**
	 * 显示更新dialog
	 * 
	 * @param updateInfo
	 * @param downloadUrl
	 */
	public void showUpdateDialog(String versionName, String updateInfo, String downloadUrl, int forceUpdate) {

		this.forceUpdate = forceUpdate;
		try {
			dialog = new Dialog(context, R.style.more_dialog);
			View versionlayout = LinearLayout.inflate(context, R.layout.version_show, null);
			TextView dialogLabel = (TextView) versionlayout.findViewById(R.id.dialogBody);
			Button cancelButn = (Button) versionlayout.findViewById(R.id.cancelBt);
			Button confirmButn = (Button) versionlayout.findViewById(R.id.confirmBt);
			cancelButn.setOnClickListener(this);
			confirmButn.setOnClickListener(this);
			confirmButn.setTag(downloadUrl);

			dialogLabel.setText(updateInfo);

			dialog.setContentView(versionlayout);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@SuppressLint("ResourceAsColor")
	public void showLatestVersionToast() {
		ToastUtils.showAppToast("已是最新版本！");
	}

	private static final int NOTIFY_ID = 0x12;
	Notification notification = null;
	NotificationManager notificationManager = null;

	/**
	 * 请求升级数据
	 */
	public void requestVersionInfo() {
            // A waiting dialog is shown only for checks without a listener, that is, those started
            // by checkUpdate.
            if(listener==null){
                WaitingDialog.show(context);
            }
		ApiClient.getInstance().getLatestVersion(AppVersion.getVersionName(context), "xzz", new VersionCheckCallback(this));
	}

	/**
	 * 当apk下载时放在通知栏中显示
	 */
	@SuppressWarnings("deprecation")
	public void showDownloadNotification() {
		try {
			notification = new Notification(R.drawable.ic_launcher_small, "性之助下载更新", System.currentTimeMillis());
			notification.contentView = new RemoteViews(context.getPackageName(), R.layout.notify_content);
			notification.contentView.setProgressBar(R.id.progressBar1, 100, 0, false);
			notification.contentView.setTextViewText(R.id.textView1, "下载中...");
			// Tapping the notification opens MainActivity.
			notification.contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
			notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
			// NOTIFY_ID (0x12, which is 18) matches the literal 18 that
			// NotificationProgressHandler uses to refresh and cancel this notification.
			notificationManager.notify(NOTIFY_ID, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Starts at 100 so the handler's first progress message redraws the notification at once.
	 */
	int notifyCount = 100;

	/**
	 * When run, posts to dismissHandler a message whose what field is the stored count.
	 */
	private class ProgressTimerTask extends TimerTask {
		private Timer timer = new Timer();
		private int count = 0;

		public void setCount(int count) {
			this.count = count;
		}

		@Override
		public void run() {
			Message msg = new Message();
			msg.what = this.count;
			dismissHandler.sendMessage(msg);
		}
	}

	/**
	 * 升级监听
	 */
	public interface UpdateListener {
		/**
		 * 取消下载
		 */
		public void onCancel();

		/**
		 * 开始下载
		 */
		public void onDownloadStarted();

		/**
		 * 找到新版本
		 */
		public void onUpdateFound();
	}
		private Handler dismissHandler = new DismissHandler(this);
		private ProgressTimerTask progressTask = new ProgressTimerTask();

}
