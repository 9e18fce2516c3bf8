/*
 * Shows a long, vertically centred toast with a custom layout that carries a button to the message
 * screen.
 */
package com.rentenia.xingzhizhul.weight;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rentenia.xingzhizhu.R;

/**
 * 带有跳转到消息页按钮的提示
 */
public class GotoMessageToast {
    private static GotoMessageToast instance;
    private Toast toast;

    private GotoMessageToast() {
    }

    /**
     * The single instance is created lazily on first use, and it keeps only the most recent toast.
     */
    public static GotoMessageToast getInstance() {
        if (instance == null) {
            instance = new GotoMessageToast();
        }
        return instance;
    }

    public void showGotoMessageToast(Activity context) {
        // Each call inflates a fresh view and builds a new Toast, replacing the stored one. The
        // layout must contain a LinearLayout with id bt for the click listener to attach.
        View toastView = LayoutInflater.from(context).inflate(R.layout.toast_goto_msg_layout, null);

        LinearLayout layout = (LinearLayout) toastView.findViewById(R.id.bt);
        layout.setOnClickListener(new GotoMessageClickListener(this, context));

        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        toast.show();
    }
}
