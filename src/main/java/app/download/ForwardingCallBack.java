/*
 * AjaxCallBack that stores the given DownloadRunnable in listener. It overrides no callbacks, so
 * the base AjaxCallBack behavior applies.
 */
package app.download;

import net.tsz.afinal.http.AjaxCallBack;

class ForwardingCallBack extends AjaxCallBack<Object> {
    final ApkDownloader.DownloadRunnable listener;

    ForwardingCallBack(ApkDownloader.DownloadRunnable downloadRunnable) {
        super();
        listener = downloadRunnable;
    }
}
