/*
 * On confirm, starts a download through DownloadManager with the captured values, logs a stat
 * event named after the mode, then dismisses the dialog.
 */
package app.download;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.DialogManager;

import download.DownloadManager;

class ConfirmRecordDownloadListener implements DialogManager.DialogActionCallback {
    final AdActions manager;
    final Context context;
    final String url;
    final String title;
    final String packageName;
    final int mode;

    ConfirmRecordDownloadListener(AdActions manager, Context context, String url, String title,
            String packageName, int mode) {
        this.manager = manager;
        this.context = context;
        this.url = url;
        this.title = title;
        this.packageName = packageName;
        this.mode = mode;
    }

    @Override
    public void onConfirm(View v, Dialog dialog) {
        DownloadManager.startDownload(this.context, this.url, this.title, this.packageName,
                this.mode);
        ApiClient.getInstance().logStatEvent("JiFenQiang_Download_" + mode, this.packageName);
        dialog.dismiss();
    }
}
