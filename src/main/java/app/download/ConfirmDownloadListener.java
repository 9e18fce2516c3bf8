/*
 * On confirm, starts a download task through DownloadManager and dismisses the dialog. Unlike the
 * other confirm listeners, it logs no stat event.
 */
package app.download;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.rentenia.xingzhizhul.weight.DialogManager;

import download.DownloadManager;

class ConfirmDownloadListener implements DialogManager.DialogActionCallback {
    final AdActions manager;
    final int mode;
    final Context context;
    final String url;
    final String title;
    final String packageName;

    ConfirmDownloadListener(AdActions manager, int mode, Context context, String url,
            String title, String packageName) {
        this.manager = manager;
        this.mode = mode;
        this.context = context;
        this.url = url;
        this.title = title;
        this.packageName = packageName;
    }

    @Override
    public void onConfirm(View v, Dialog dialog) {
        // This call takes the mode first rather than last, and its final argument is fixed at 0.
        DownloadManager
                .startDownloadTask(this.mode, this.context, this.url, this.title, this.packageName,
                        0);
        dialog.dismiss();
    }
}
