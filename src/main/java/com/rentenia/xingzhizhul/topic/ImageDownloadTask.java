/*
 * Background task that fetches the bytes at url through the activity's downloadBytes. It hands
 * them, with this task and its fileName, to a GifSaveTask run on the UI thread.
 */
package com.rentenia.xingzhizhul.topic;

class ImageDownloadTask implements Runnable {

    final PictureBrowsingActivity activity;
    final String url;
    final String fileName;

    ImageDownloadTask(PictureBrowsingActivity activity, final String url, final String name) {
        this.activity = activity;
        this.url = url;
        fileName = name;
    }

    @Override
    public void run() {
        try {
            byte[] bitmapData = activity.downloadBytes(url);
            activity.runOnUiThread(new GifSaveTask(this, bitmapData));
        } catch (Exception e) {
            // Any failure is only printed, so nothing is saved and the user gets no message.
            e.printStackTrace();
        }
    }

}
