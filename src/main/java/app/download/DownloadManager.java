/*
 * Singleton that downloads an APK to a storage path derived from the title while a non-cancelable
 * progress dialog is shown. StorageUtil writes the file and reports progress to a DownloadHandler
 * bound to this instance.
 */
package app.download;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.ToastUtils;

public class DownloadManager {
	public static DownloadManager instance = new DownloadManager();

	UpdateProgressDialog progressDialog;
	private Handler handler = new DownloadHandler(this);
	Dialog dialog = null;
	Context context;

	private DownloadManager() {

	}

	public void downloadApk(Context context, String url, String title) {
		this.context = context;
		if (url.startsWith("http://") || url.startsWith("https://")) {
			progressDialog = new UpdateProgressDialog(this.context, R.style.more_dialog, title);
			progressDialog.setCancelable(false);
			progressDialog.show();
			String filePath = StorageUtil.apkPath(title);
			
			// A null path means no storage is available, so the dialog is closed and the user is
			// asked to insert a storage card.
			if(filePath == null){
				progressDialog.dismiss();
				ToastUtils.showAppToast("请插入储存卡");
			}else{
				StorageUtil.startFileDownload(url, filePath, handler);
			}
		} else {
			ToastUtils.showAppToast("下载地址错误");
		}
	}

}
