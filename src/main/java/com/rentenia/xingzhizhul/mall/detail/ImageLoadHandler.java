/*
 * Applies a downloaded logo. For message code 0 it reads the bitmap from obj and the URL from the
 * data bundle, sets the logo view's height to fit the screen width, then asks ImageDisplay to show
 * the image from the URL. Other codes and null bitmaps are ignored.
 */
package com.rentenia.xingzhizhul.mall.detail;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.image.ImageDisplay;
import app.util.SettingsPrefs;

class ImageLoadHandler extends Handler {
    final MallSportActivity activity;

    ImageLoadHandler(MallSportActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
        case 0:
            try{
                Bitmap bitmap = (Bitmap)message.obj;
                String s = message.getData().getString("url");
                if(bitmap != null){
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    int screenWidth = SettingsPrefs.getScreenWidth();
                    // scale the logo height to the screen width, keeping the bitmap's aspect ratio
                    int scaledHeight = (screenWidth * height) / width;
                    // Example: a 640x320 bitmap on a 1080-pixel screen gives 1080*320/640 = 540
                    // pixels; a zero-width bitmap throws on the division and is caught.
                    activity.logoView.getLayoutParams().height = scaledHeight;
                    ImageDisplay.displayImage(activity.logoView, s);
                    Log.d("sdsdsd-1", (new StringBuilder(String.valueOf(screenWidth))).append("---").append(scaledHeight).toString());
                }
            }
            catch (Exception exception){
                exception.printStackTrace();
            }
            break;
        default:
            break;
        }
    }
}
