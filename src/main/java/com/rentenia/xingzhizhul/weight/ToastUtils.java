/*
 * Toast shortcuts: short or long toasts for a given Context, plus app-wide variants that use
 * App.getInstance() so callers need no Context of their own.
 */
package com.rentenia.xingzhizhul.weight;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.rentenia.xingzhizhul.App;

public class ToastUtils {

    public static void showToast(Context ctx, String str) {
        Toast.makeText(ctx, str, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context ctx, String str) {
        Toast.makeText(ctx, str, Toast.LENGTH_LONG).show();
    }

    public static void showAppLongToast(String str) {
        showLongToast(App.getInstance(), str);
    }

    public static void showCenteredLongToast(String content) {
        Toast toast = Toast.makeText(App.getInstance(), content, Toast.LENGTH_LONG);
        // Gravity.CENTER with zero offsets puts this toast in the middle of the screen instead of
        // the default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showAppToast(String str) {
        showToast(App.getInstance(), str);
    }
}
