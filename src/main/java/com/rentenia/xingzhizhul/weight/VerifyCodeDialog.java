/*
 * Builds the verification-code dialog: a code input, an image that reloads when its area is
 * tapped, and confirm and cancel buttons wired to listener classes. Showing the dialog immediately
 * starts loading the first image through ApiClient while a waiting dialog is up. readStreamToBytes
 * turns an image stream into a byte array. The two interfaces carry image-load outcomes and the
 * entered code.
 */
package com.rentenia.xingzhizhul.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rentenia.xingzhizhu.R;

import com.rentenia.xingzhizhul.net.ApiClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class VerifyCodeDialog {

    public static void showVerifyCodeDialog(Context context, VerifyCodeListener listener) {
        final Dialog dialog = new Dialog(context, R.style.waitting_dialog);
        // The context must be an Activity, because it is cast to reach the window that gets the
        // hidden-keyboard, resize-on-keyboard input mode.
        Window window = ((Activity) context).getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = LayoutInflater.from(context).inflate(R.layout.vcode_dialog, null);
        dialog.setContentView(view);

        EditText codeEt = (EditText) view.findViewById(R.id.codeEt);
        LinearLayout flushLL = (LinearLayout) view.findViewById(R.id.flushLL);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        flushLL.setOnClickListener(new RefreshCodeClickListener(context, iv));

        Button confirmBt = (Button) view.findViewById(R.id.confirmBt);
        Button cancelBt = (Button) view.findViewById(R.id.cancelBt);

        confirmBt.setOnClickListener(new VerifyConfirmClickListener(codeEt, listener, dialog));
        cancelBt.setOnClickListener(new VerifyCancelClickListener(dialog));
        dialog.show();

        // The image fetch starts only after the dialog is shown, so the dialog is already visible
        // during the load.
        refreshVerifyCode(context, iv);
    }

    public static void refreshVerifyCode(Context context, ImageView iv) {
        WaitingDialog.show(context);
        // The reply is delivered to an ImageStreamCallback bound to the image view.
        ApiClient.getInstance().getTopicCatsList(new ImageStreamCallback(iv));
    }

    public static byte[] readStreamToBytes(InputStream inputStream)
            throws IOException, OutOfMemoryError {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        // Reads in 10 KB chunks until read returns -1, then closes both streams. A very large
        // stream can raise the declared OutOfMemoryError.
        byte[] buffer = new byte[1024 * 10];

        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            bao.write(buffer, 0, len);
        }

        bao.close();
        inputStream.close();

        return bao.toByteArray();
    }

    public interface VerifyCodeImageCallback {
        void onImageLoaded(InputStream inputStream);

        void onImageFailed();
    }

    /**
     * Receives the raw text that the user confirmed in the dialog.
     */
    public interface VerifyCodeListener {
        void onCodeEntered(String code);
    }
}
