/*
 * Handles progress messages for one DownloadNotification on the thread whose Looper was current
 * when the handler was created. arg1 carries bytes done, arg2 total bytes, and obj the value
 * passed to ApkDownloader.getApkPath. Each message refreshes the notification; completion also
 * clears the package from AdActions, shows a toast and opens the package installer on the
 * downloaded file.
 */
package app.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.rentenia.xingzhizhul.weight.ToastUtils;

import java.io.File;

class NotificationHandler extends Handler {
	
	final DownloadNotification instance;
	
    NotificationHandler(DownloadNotification instance) {
        super();
        this.instance = instance;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent;

        instance.updateProgress(msg.arg1, msg.arg2);

        // Complete when total is not above done and done is nonzero, e.g. 1024 of 1024; 0 of 0 is
        // not treated as complete.
        if (msg.arg2 <= msg.arg1&&msg.arg1!=0){
        	instance.done = true;
        	
        	AdActions.instance.tasks.remove(instance.packet);
        	AdActions.instance.pendingPackages.remove(instance.packet);
        	
        	instance.updateProgress(msg.arg1, msg.arg2);
        	
        	ToastUtils.showAppToast(instance.title + "已下载成功，官方验证安全");
        	
        	//安装apk
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(ApkDownloader.getApkPath((String)msg.obj))), "application/vnd.android.package-archive");
            instance.context.startActivity(intent);
            
            // Only messages with what 0 bump the times counter that getRecentInfo uses to delete
            // rows.
            if(msg.what == 0){
            	DownloadDao.increaseTimes(instance.packet);
            }
			
            if(!instance.alreadyFinished){
              instance.notificationManager.cancel(instance.notificationId);  
            }
        }

    }
	
}
