/*
 * Streams a URL into a file on its own thread and reports to a Handler after each chunk written. A
 * progress message carries the bytes written so far in arg1, the content length in arg2 (-1 if
 * unknown) and the file path in obj. A failure sends an empty message whose what is
 * StorageUtil.ERROR_CODE. No separate message marks the end.
 */
package app.download;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class FileDownloadThread extends Thread {
    final String url;
    final String filePath;
    final Handler handler;

    FileDownloadThread(String url, String filePath, Handler handler) {
        super();
        this.url = url;
        this.filePath = filePath;
        this.handler = handler;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();

            // 建立连接
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            InputStream ips = connection.getInputStream();
            connection.connect();
            int size = connection.getContentLength();
            int sum = 0;
            File file = new File(this.filePath);
            fos = new FileOutputStream(file);
            // A 10 KB buffer. With full reads, a 25,600-byte file gives progress values of 10,240,
            // 20,480 and 25,600.
            byte[] arr = new byte[1024 * 10];
            while (true) {
                int len = ips.read(arr);
                // read returns -1 only at end of stream, which ends the loop with no further
                // message.
                if (len == -1) {
                    break;
                }
                fos.write(arr, 0, len);
                sum += len;
                int progress = sum;
                // A new Message has what 0, so a receiver can tell progress apart from the -1234
                // error code.
                Message msg = new Message();
                msg.arg1 = progress;
                msg.arg2 = size;
                msg.obj = file.getPath();
                this.handler.sendMessage(msg);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A failure partway through leaves whatever bytes were already written in the file.
            this.handler.sendEmptyMessage(StorageUtil.ERROR_CODE);
        } catch (IOException e) {
            e.printStackTrace();
            this.handler.sendEmptyMessage(StorageUtil.ERROR_CODE);
        } finally {
            // The output stream is closed before the connection is released.
            try {
                if (fos != null) {
                    fos.close();
                }
                connection.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
