/*
 * Receives download progress for DownloadManager and updates its progress dialog. On completion it
 * hands the APK file to the system installer.
 */
package app.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

class DownloadHandler extends Handler {
    final DownloadManager owner;

    DownloadHandler(DownloadManager downloadManager) {
        super();
        owner = downloadManager;
    }

    @Override
    public void handleMessage(Message message) {
        owner.progressDialog.updateProgress(message.arg1, message.arg2);
        // Completion means done (arg1) equals total (arg2) and is nonzero, e.g. arg1 = arg2 =
        // 5242880; 0/0 never triggers an install. message.obj must hold the APK file path as a
        // String.
        if ((message.arg2 == message.arg1) && (message.arg1 != 0)) {
            owner.progressDialog.dismiss();
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File((String) message.obj)), "application/vnd.android.package-archive");
            owner.context.startActivity(intent);
        }

    }
}
