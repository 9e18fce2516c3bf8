/*
 * Static helpers that build and show the app's modal prompts: exit, message, confirm, coupon code,
 * task completion, cash reward, exit banner and two toasts. Each one creates a Dialog with the
 * waitting_dialog style, inflates a layout and wires its buttons to small listener classes. It
 * then stretches the root view to the stored screen size before showing the dialog. Static fields
 * hold shared state: the exit banner's image and link, and toastState, which checkGotoState raises
 * from 0 to 2, showGotoToast moves to 1, and the exit button resets to 0.
 */
package com.rentenia.xingzhizhul.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.address.AddressDao;
import com.rentenia.xingzhizhul.mine.MyCardActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.user.UserSession;

import app.image.ImageDisplay;
import app.util.SettingsPrefs;

public class DialogManager {

    /**
     * Empty until set elsewhere; while either banner field is empty, showExitDialog falls back to
     * the plain exit dialog.
     */
    static String bannerImageUrl = "";
    static String bannerLink = "";

    /**
     * 显示退出提示框
     * @param activity
     */
    public static void showExitDialog(final Activity activity) {
        // The banner variant appears only when the network is up, the stored OpenNum is below 1,
        // both banner fields are non-empty and the exitDialogBanner preference is not "show". For
        // example, with the network up and OpenNum 0 but an empty bannerLink, the plain dialog is
        // shown.
        if(ApiClient.getInstance().isNetworkAvailable() && SettingsPrefs.getInt2("OpenNum", 0) < 1
                && !TextUtils.isEmpty(bannerImageUrl) && !TextUtils.isEmpty(bannerLink)
                && !TextUtils.equals(SettingsPrefs.getString2("exitDialogBanner"), "show")) {
            showExitBannerDialog(activity);
        }else {
            final Dialog dialog = new Dialog(activity, R.style.waitting_dialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.exit_dialog, null);
            dialog.setContentView(view);
            // Confirm resets toastState to 0 and finishes the activity.
            view.findViewById(R.id.confirmBt).setOnClickListener(new ExitClickListener(activity));
            view.findViewById(R.id.cancelBt).setOnClickListener(new DialogCancelListener(dialog));
            // Sized after setContentView, which gives the inflated root its layout params; the
            // stored screen width and height make the content fill the whole screen, the same as
            // in every helper here.
            view.getLayoutParams().width = SettingsPrefs.getScreenWidth();
            view.getLayoutParams().height = SettingsPrefs.getScreenHeight();
            dialog.show();
        }

    }

    /**
     * 显示消息提示框
     * @param activity
     * @param msg
     */
    public static void showMessageDialog(Activity activity, String msg) {
        Dialog dialog = new Dialog(activity, R.style.waitting_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.msg_dialog, null);
        dialog.setContentView(view);
        // The confirm button is the only control wired here; msg is placed in msgTv as given.
        view.findViewById(R.id.confirmBt).setOnClickListener(
                new CloseDialogClickListener(dialog));
        ((TextView) view.findViewById(R.id.msgTv)).setText(msg);
        view.getLayoutParams().width = SettingsPrefs.getScreenWidth();
        view.getLayoutParams().height = SettingsPrefs.getScreenHeight();
        dialog.show();
    }

    /**
     * 显示确认框
     * @param context
     * @param ok  确认按钮文字
     * @param cancel  取消按钮文字
     * @param dialogCallback
     * @param cancelCallback
     * @param titleText  确认提供文字
     */
    public static void showConfirmDialog(Context context, String ok, String cancel,
                                         DialogActionCallback dialogCallback,DialogActionCallback cancelCallback, String titleText) {
        // Reuses the exit dialog layout and replaces its title and both button labels with the
        // caller's text.
        Dialog dialog = new Dialog(context, R.style.waitting_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.exit_dialog,  null);
        TextView titleTV = (TextView) view.findViewById(R.id.titleTV);
        Button confirmBt = (Button) view.findViewById(R.id.confirmBt);
        Button cancelBt = (Button) view.findViewById(R.id.cancelBt);
        titleTV.setText(titleText);
        confirmBt.setText(ok);
        cancelBt.setText(cancel);

        dialog.setContentView(view);

        // The two buttons get separate callbacks, each paired with this dialog.
        confirmBt.setOnClickListener(new ConfirmClickListener2(dialogCallback,dialog));
        cancelBt.setOnClickListener(new OptionClickListener(cancelCallback,dialog));

        view.getLayoutParams().width = SettingsPrefs.getScreenWidth();
        view.getLayoutParams().height = SettingsPrefs.getScreenHeight();
        dialog.show();
    }

    /**
     * 显示优惠卷码兑换
     * @param activity
     */
    public static void showDiscountCouponDialog(MyCardActivity activity) {
        Dialog dialog = new Dialog(activity, R.style.waitting_dialog);
        View view = LayoutInflater.from(activity).inflate(
                R.layout.discount_coupon_dialog, null);
        dialog.setContentView(view);

        // The code typed into titleEV is passed to the redeem listener together with the activity
        // and the dialog.
        EditText v1 = (EditText) view.findViewById(R.id.titleEV);
        view.findViewById(R.id.confirmBt).setOnClickListener(
                new RedeemCodeClickListener(v1,activity,dialog));
        view.findViewById(R.id.cancelBt).setOnClickListener(
                new CancelDialogClickListener(dialog));

        view.getLayoutParams().width = SettingsPrefs.getScreenWidth();
        view.getLayoutParams().height = SettingsPrefs.getScreenHeight();
        dialog.show();
    }

    /**
     * Shows the waiting spinner, then sends msg as a coupon code to the server; RedeemCallBack
     * receives the reply along with the activity.
     */
    public static void bindCard(MyCardActivity activity, String msg) {
        WaitingDialog.show(activity);
        ApiClient.getInstance().createCouponByCode(msg, new RedeemCallBack(activity));
    }

    /**
     * 提示完成任务
     *
     * @param activity
     */
    public static void showCompleteDialog(final Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.waitting_dialog);
        View view = LayoutInflater.from(activity).inflate(
                R.layout.complete_dialog, null);

        dialog.setContentView(view);

        Button confirmBt = ((Button) view.findViewById(R.id.confirmBt));
        Button cancelBt = ((Button) view.findViewById(R.id.cancelBt));

        // Confirm goes to HomePageUpdateClickListener with the dialog; cancel only dismisses.
        confirmBt
                .setOnClickListener(new HomePageUpdateClickListener(activity, dialog));
        cancelBt.setOnClickListener(new DismissDialogListener(dialog));

        view.getLayoutParams().width = SettingsPrefs.getScreenWidth();
        view.getLayoutParams().height = SettingsPrefs.getScreenHeight();

        dialog.show();
    }

    /**
     * 领取现金券的弹窗
     *
     * @param activity
     */
    public static void showRewardDialog(final Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.waitting_dialog);
        View view = LayoutInflater.from(activity).inflate(
                R.layout.msg_dialog, null);

        dialog.setContentView(view);

        Button confirmBt = ((Button) view.findViewById(R.id.confirmBt));
        // Reuses the message layout and relabels its confirm button to claim, so a tap opens the
        // card screen and closes the dialog.
        confirmBt.setText("领取");
        confirmBt.setOnClickListener(new BindCardClickListener(activity,dialog));
        ((TextView)view.findViewById(R.id.msgTv)).setText("踩中惊喜！立即领取现金券");

        view.getLayoutParams().width = SettingsPrefs.getScreenWidth();
        view.getLayoutParams().height = SettingsPrefs.getScreenHeight();

        dialog.show();
    }

    public static void showExitBannerDialog(final Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.waitting_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.exit_banner_dialog, null);
        dialog.setContentView(view);

        ImageView bannerImage = (ImageView) view.findViewById(R.id.picIv);
        // Loads the image from bannerImageUrl; close, the picture, confirm and cancel each get
        // their own listener.
        ImageDisplay.displayImage(bannerImage, bannerImageUrl);
        view.findViewById(R.id.closeIv).setOnClickListener(new DialogCloseListener(dialog));
        // The picture's listener is built on the root view rather than on the dialog.
        bannerImage.setOnClickListener(new ConfirmClickListener(view));
        view.findViewById(R.id.confirmBt).setOnClickListener(new ExitAdClickListener(activity,dialog));
        view.findViewById(R.id.cancelBt).setOnClickListener(new ExitAdCloseListener(dialog,activity));

        view.getLayoutParams().width = SettingsPrefs.getScreenWidth();
        view.getLayoutParams().height = SettingsPrefs.getScreenHeight();
        dialog.show();
    }

    /**
     * 请求banner广告位内容
     */
    public static void requestAd() {
        // 405为退出广告位
        ApiClient.getInstance().getHotData(405,new ExitAdCallback());
    }

    //dialog状态控制
    public static int toastState = 0;

    /**
     * 显示到网页的提示
     * @param activity
     */
    public static void showGotoToast(final Activity activity) {
        // Runs only in state 2 and moves the state to 1 at the end, so repeat calls do nothing
        // until the state is set back to 2.
        if (toastState != 2) {
            return;
        }
        Dialog dialog = new Dialog(activity,
                R.style.waitting_dialog);

        View view = LayoutInflater.from(activity).inflate(
                R.layout.toast_goto_msg_layout, null);
        dialog.setContentView(view);

        TextView tv = ((TextView) view.findViewById(R.id.msgTV));
        View button = view.findViewById(R.id.bt);
        button.setOnClickListener(new OpenMessageListener(activity,dialog));
        view.setOnClickListener(new DialogDismissListener(dialog));
        view.getLayoutParams().width = SettingsPrefs.getScreenWidth();
        view.getLayoutParams().height = SettingsPrefs.getScreenHeight();
        dialog.show();

        App.getInstance().mainHandler.postDelayed(new DialogDismissTask(dialog),5000);

        toastState = 1;
    }

    /**
     * 显示绑定会员卡的提示
     * @param activity
     */
    public static void showBindCardToast(final Activity activity) {

        Dialog dialog = new Dialog(activity,
                R.style.waitting_dialog);

        View view = LayoutInflater.from(activity).inflate(
                R.layout.toast_goto_msg_layout, null);
        dialog.setContentView(view);

        TextView tv = ((TextView) view.findViewById(R.id.msgTV));
        View bt = view.findViewById(R.id.bt);
        // Same toast layout as showGotoToast, but with a membership-card message and no toastState
        // check or update.
        tv.setText(" 绑定会员卡立享折扣  ");
        bt.setOnClickListener(new VipVerifyClickListener(activity,dialog));
        view.setOnClickListener(new DismissDialogClickListener(dialog));
        view.getLayoutParams().width = SettingsPrefs.getScreenWidth();
        view.getLayoutParams().height = SettingsPrefs.getScreenHeight();
        dialog.show();
        App.getInstance().mainHandler.postDelayed(new DismissDialogRunnable(dialog),5000);
    }

    /**
     * 网页跳转状态检查
     * @param activity
     */
    public static void checkGotoState(Activity activity) {
        // Only the initial state 0 is evaluated. A logged-in user, or one with no saved first
        // address, goes straight to 2; otherwise the decision passes to BannerAjaxCallBack after
        // the VIP description request.
        if (toastState == 0) {
            if (UserSession.getInstance().isLoggedIn()) {
                toastState = 2;
            } else if (AddressDao.getFirstAddress() == null) {
                toastState = 2;
            } else {
                ApiClient.getInstance().getUserVipDesc(new BannerAjaxCallBack(activity));
            }
        }
    }

    /**
     * 操作回调
     * {@link DialogActionCallback#onConfirm(View, Dialog)}
     */
    public interface DialogActionCallback {
        void onConfirm(View view, Dialog dialog);
    }
}
