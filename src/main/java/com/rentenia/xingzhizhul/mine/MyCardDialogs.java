/*
 * Runs the new-user coupon prompt through static state shared by all callers. checkCouponDialog
 * asks the server whether the coupon is still unclaimed, CardStatusCallback then calls
 * showCouponDialog, and the dialog's confirm button dismisses it and calls loadCards to claim the
 * coupons.
 */
package com.rentenia.xingzhizhul.mine;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.register.RegisterActivity;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import app.util.SettingsPrefs;

public class MyCardDialogs {
    /**
     * Holds the dialog from the latest showCouponDialog call; CardDialogConfirmListener dismisses
     * whatever it holds at the time, so a second show replaces the earlier reference.
     */
    static Dialog dialog = null;
    public static boolean couponDialogEnabled = true;

    public static void showCouponDialog(Activity activity) {
        dialog = new Dialog(activity, R.style.waitting_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.mycard_dialog, null);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.contextTv)).setText(Html.fromHtml("<html>" + "请前往" + "\"" + "<font color='#A94C2F' >我的卡券</font>" + "\"中查看</html>"));
        view.findViewById(R.id.confirmBt).setOnClickListener(new CardDialogConfirmListener(activity));
        // The dialog's root view is sized to the stored screen width and height so it covers the
        // whole screen.
        view.getLayoutParams().width = SettingsPrefs.getScreenWidth();
        view.getLayoutParams().height = SettingsPrefs.getScreenHeight();
        dialog.show();
    }

    public static void loadCards(Activity activity) {
        WaitingDialog.show(activity);
        ApiClient.getInstance().getNewUserCoupons(new ReceiveCardCallback(activity));
    }

    public static void checkCouponDialog(Activity activity) {
        // A query is sent only while the flag is still true and a registration has succeeded;
        // CardStatusCallback clears the flag before showing the dialog.
        if (couponDialogEnabled && RegisterActivity.registerSuccess) {
            ApiClient.getInstance().isReceiveNewUserCoupons(new CardStatusCallback(activity));
        }
    }
}
