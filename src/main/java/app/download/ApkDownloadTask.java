/*
 * Asks the server for the size of the file at a URL, off the main thread, by connecting without
 * reading the body. Back on the main thread, a positive size is handed to the shared APK download
 * manager, which creates the real download, prepares it and starts it. A malformed URL or an I/O
 * failure yields 0, so no download starts.
 */
package app.download;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class ApkDownloadTask extends AsyncTask<Void, Void, Integer> {
    final String url;
    final String filePath;
    final String packageName;
    final UpdateCallback callback;

    ApkDownloadTask(String url, String filePath, String packageName,
            UpdateCallback callback) {
        super();
        this.url = url;
        this.filePath = filePath;
        this.packageName = packageName;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        int size = 0;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();

            // 建立连接
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.connect();
            // getContentLength returns -1 when the response has no length header, so that case
            // also fails the size check in onPostExecute.
            size = connection.getContentLength();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            size = 0;

        } catch (IOException e) {
            e.printStackTrace();
            size = 0;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return size;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Only a positive size starts a download: 0 from a caught failure or -1 for an unknown
        // length starts nothing and leaves the callback uncalled.
        if (result > 0) {
            // StorageUtil.apkDownloads is assigned in downloadApkWithCallback before this task is
            // executed, so it is set by the time this runs.
            ApkDownloader task = StorageUtil.apkDownloads.createTask(this.url, this.filePath,
                    this.packageName, result, this.callback);
            task.prepareDownload();
            task.start();
        }
    }
}
