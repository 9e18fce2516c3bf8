/*
 * Downloads a bitmap on its own thread and hands it to the activity's handler. The message carries
 * code 0, the bitmap in obj and the URL under key "url", matching what ImageLoadHandler reads. A
 * failed download is printed and no message is sent.
 */
package com.rentenia.xingzhizhul.mall.detail;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

class BitmapLoadThread extends Thread {
    final MallSportActivity activity;
    final String url;

    BitmapLoadThread(MallSportActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void run() {
        super.run();
        try {
            Bitmap bitmap = activity.fetchBitmap(url);
            Message message = new Message();
            message.what = 0;
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            message.setData(bundle);
            message.obj = bitmap;
            activity.handler.sendMessage(message);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
