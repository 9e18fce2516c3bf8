/*
 * Static builders for two points dialogs: a toast that closes on tap and has DismissDialogRunnable
 * scheduled 3 seconds later, and a challenge dialog that offers to spend points on a topic. Both
 * size the root view to the stored screen size and swap width and height in landscape. The
 * challenge dialog hands its confirm button to ChallengeClickListener, which leads to the
 * ChallengeCallback once a purchase succeeds.
 */
package com.rentenia.xingzhizhul.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;

import app.util.SettingsPrefs;

public class PointsDialogs {

    /**
     * 显示兑换积分状态提示
     * @param activity
     */
    public static void showPointsToast(Activity activity) {
        final Dialog dialog = new Dialog(activity,
                R.style.waitting_dialog);

        View view = LayoutInflater.from(activity).inflate(
                R.layout.toast_duijifen_msg_layout, null);

        dialog.setContentView(view);

        view.setOnClickListener(new CloseDialogListener(dialog));

        final Configuration mConfiguration = activity.getResources()
                .getConfiguration();
        final int ori = mConfiguration.orientation;
        // With stored values 1080 and 1920, landscape sets width 1920 and height 1080, and
        // portrait the reverse.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            view.getLayoutParams().height = SettingsPrefs.getScreenWidth();
            view.getLayoutParams().width = SettingsPrefs.getScreenHeight();
        } else {
            view.getLayoutParams().width = SettingsPrefs.getScreenWidth();
            view.getLayoutParams().height = SettingsPrefs.getScreenHeight();
        }
        dialog.show();
        App.getInstance().mainHandler.postDelayed(
                new DismissDialogRunnable(dialog), 3000);
    }

    /**
     * 显示主题挑战对话框
     * @param activity
     * @param id           主题id
     * @param integral     已有积分
     * @param topicIntegral 主题所需积分数
     * @param challengeCallback 挑战成功回调
     */
    public static void showChallengeDialog(Activity activity, final int id,
                                           int integral, int topicIntegral, final ChallengeCallback challengeCallback) {
        Dialog dialog = new Dialog(activity,
                R.style.waitting_dialog);

        View view = LayoutInflater.from(activity).inflate(
                R.layout.jifendialog_dialog, null);

        dialog.setContentView(view);

        TextView t1 = (TextView) view.findViewById(R.id.titleTV);
        TextView t2 = (TextView) view.findViewById(R.id.priceTV);

        // The title shows the remaining points and the price label shows the topic's cost, each as
        // a number appended to the text.
        t1.setText("剩余挑豆" + integral);
        t2.setText("挑豆" + topicIntegral);

        Button confirmBt = ((Button) view.findViewById(R.id.confirmBt));
        Button cancelBt = ((Button) view.findViewById(R.id.cancelBt));
        // Uses the same test as ChallengeClickListener: fewer points than the price gives the
        // earn-points label, otherwise the play label.
        if (integral < topicIntegral) {
            confirmBt.setText("赚挑豆");
        } else {
            confirmBt.setText("播放");
        }

        final Dialog dialog2 = dialog;
        final int integral2 = integral;
        final int topicIntegral2 = topicIntegral;
        final ChallengeCallback cc = challengeCallback;
        final Activity activity2 = activity;
        // challengeCallback may be null; PurchaseCallBack checks it before calling onComplete.
        confirmBt.setOnClickListener(new ChallengeClickListener(integral2, topicIntegral2, activity2, id, cc, dialog2));
        // Cancel only dismisses.
        cancelBt.setOnClickListener(new CancelDialogListener(dialog));

        final Configuration mConfiguration = activity.getResources()
                .getConfiguration();
        final int ori = mConfiguration.orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            // Same orientation swap as in the points toast.
            view.getLayoutParams().height = SettingsPrefs.getScreenWidth();
            view.getLayoutParams().width = SettingsPrefs.getScreenHeight();
        } else {
            view.getLayoutParams().width = SettingsPrefs.getScreenWidth();
            view.getLayoutParams().height = SettingsPrefs.getScreenHeight();
        }
        dialog.show();
    }
    /**
     * PurchaseCallBack calls this when the server answers code Success for the topic purchase.
     */
    public interface ChallengeCallback{
        public void onComplete();
    }
}
