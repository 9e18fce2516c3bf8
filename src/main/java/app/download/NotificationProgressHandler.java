/*
 * Turns StorageUtil progress messages into updates of the notification that UpdateManager posts,
 * sharing that owner's notification, notificationManager and notifyCount. Id 18 equals NOTIFY_ID
 * (0x12), so it targets the same notification, and when the download completes the APK is handed
 * to the system installer.
 */
package app.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.ToastUtils;

import java.io.File;

class NotificationProgressHandler extends Handler {
    final UpdateManager owner;

    NotificationProgressHandler(UpdateManager updateManager) {
        super();
        owner = updateManager;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            // 下载失败：清除通知并提示
            if (message.what == StorageUtil.ERROR_CODE) {
                owner.notificationManager.cancel(18);
                ToastUtils.showAppToast("当前网络状况恶劣，請稍候再试！");
                return;
            }
            // Throttles redraws: notifyCount starts at 100, so the first message redraws, then the
            // count climbs back from 0 and every 101st message redraws.
            if (owner.notifyCount == 100) {
                // message.arg1：已下载的大小  message.arg2：总大小
                updateNotificationProgress(message.arg1, message.arg2);
                owner.notificationManager.notify(18, owner.notification);
                owner.notifyCount = 0;
            } else {
                owner.notifyCount += 1;
            }

            // The download counts as complete when the downloaded size equals the total and is
            // nonzero; message.obj carries the saved file path for the install intent.
            if ((message.arg2 == message.arg1) && (message.arg1 != 0)) {
                updateNotificationProgress(message.arg1, message.arg2);
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(new File((String) message.obj)),
                        "application/vnd.android.package-archive");
                owner.context.startActivity(intent);
                owner.notificationManager.cancel(18);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 更新通知栏中的下载进度
     *
     * @param total    已下载的大小
     * @param complete 总大小
     */
    public void updateNotificationProgress(int total, int complete) {
        double p = total * 100 / complete;
        owner.notification.contentView.setProgressBar(R.id.progressBar1, complete, total, false);
        // Sizes are shown in MB truncated to two decimals, e.g. 1000000 bytes gives 95.37, which
        // is cast to 95 and shown as 0.95M.
        double value = total / 1024.0 / 1024.0 * 100.0;
        double valueM = complete / 1024.0 / 1024.0 * 100.0;
        owner.notification.contentView.setTextViewText(R.id.textView1, (int) value / 100.0d + "M/"
                + (int) valueM / 100d + "M");
    }
}
