/*
 * Gates level-restricted actions and shows an upgrade prompt when the user's level does not allow
 * one. A single shared instance requests level data on creation and on each refresh, but only
 * while UserSession reports a login. UserLevelCallback later stores the result in userLevel, which
 * checkPermission reads. On denial, showDialog builds a full-screen dialog whose two buttons act
 * on the dialog field it last assigned.
 */
package com.rentenia.xingzhizhul.user;

import app.util.SettingsPrefs;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.net.ApiClient;

public class UserPrivilegeDialog {


    /**
     * Action codes passed to checkPermission; each code from 1 to 6 is tied to one Can flag of
     * UserLevel.
     */
    public static final int TYPE_REVIEW_PIC = 1;
    public static final int TYPE_REVIEW_VOICE = 2;
    public static final int TYPE_REVIEW_FACE = 3;
    public static final int TYPE_MESSAGE_PIC = 4;
    public static final int TYPE_MESSAGE_FACE = 5;
    public static final int TYPE_MESSAGE_VOICE = 6;

    /**
     * Once level data is loaded, codes 7 and 8, like any value the switch does not handle, make
     * checkPermission return false without showing a dialog.
     */
    public static final int TYPE_RESERVED_7 = 7;
    public static final int TYPE_RESERVED_8 = 8;


    /**
     * Created when the class is first loaded, so the first level request goes out at that moment
     * if a user is already logged in.
     */
    public static UserPrivilegeDialog instance = new UserPrivilegeDialog();

    UserLevel userLevel;

    /**
     * Replaced on every showDialog call; the button listeners read it at click time, so they close
     * whichever dialog was shown last.
     */
    Dialog dialog;

    private String upgradeTipHtml = "<font color='#595857'>亲 , </font><font color= '#ED5285'>3</font><font color='#595857'>级解锁查看私密相册 , 提升等级解锁更多特权吧~</font>";

    private UserPrivilegeDialog() {
        refresh();
    }

    public void refresh() {

        if (UserSession.getInstance().isLoggedIn()) {

            ApiClient.getInstance().getUserLevel(new UserLevelCallback(this));
        }
    }

    /**
     * Once level data is loaded, a flag of 0 or less for the checked type shows a prompt and
     * returns false. Example: with CanReviewSendFace at 0, TYPE_REVIEW_FACE shows a prompt naming
     * level 2 and returns false.
     */
    public boolean checkPermission(int TYPE, Context context) {
        if (userLevel == null) {
            // 等级信息尚未加载时先放行，同时重新请求
            refresh();
            return true;
        } else {
            switch (TYPE) {
                case TYPE_REVIEW_PIC:
                    if (!(userLevel.getCanReviewSendPic() > 0)) {
                        showDialog(buildTipHtml(3, "评论发图功能"), context);
                        return false;
                    } else {
                        return true;
                    }
                case TYPE_REVIEW_VOICE:
                    if (!(userLevel.getCanReviewSendVoice() > 0)) {
                        showDialog(buildTipHtml(4, "评论语音功能"), context);
                        return false;
                    } else {
                        return true;
                    }
                case TYPE_REVIEW_FACE:
                    if (!(userLevel.getCanReviewSendFace() > 0)) {
                        showDialog(buildTipHtml(2, "表情功能"), context);
                        return false;
                    } else {
                        return true;
                    }
                case TYPE_MESSAGE_PIC:
                    if (!(userLevel.getCanMessageSendPic() > 0)) {
                        showDialog(buildTipHtml(3, "私信发图功能"), context);
                        return false;
                    } else {
                        return true;
                    }
                case TYPE_MESSAGE_FACE:
                    if (!(userLevel.getCanMessageSendFace() > 0)) {
                        showDialog(buildTipHtml(2, "发送表情功能"), context);
                        return false;
                    } else {
                        return true;
                    }
                case TYPE_MESSAGE_VOICE:
                    if (!(userLevel.getCanMessageSendVoice() > 0)) {
                        showDialog(buildTipHtml(4, "私信语音功能"), context);
                        return false;
                    } else {
                        return true;
                    }

            }

        }

        return false;
    }

    /**
     * Puts the level number in the highlight colour between grey text; showDialog renders the
     * result with Html.fromHtml.
     */
    public String buildTipHtml(int level, String action) {
        //亲 , 2级解锁表情功能 , 提升等级解锁更多特权吧~
        return "<font color='#595857'>亲 , </font><font color= '#ED5285'>" + level + "</font><font color='#595857'>级解锁" + action + " , 提升等级解锁更多特权吧~</font>";
    }

    /**
     * 显示等级不足的提示对话框
     * */
    public void showDialog(String html, Context context) {
        dialog = new Dialog(context, R.style.waitting_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.suggest_dialog, null);
        Button look = (Button) view.findViewById(R.id.look);
        Button upgrade = (Button) view.findViewById(R.id.upgrade);
        TextView tipTV = (TextView) view.findViewById(R.id.titleTV);
        tipTV.setText(Html.fromHtml(html));
        look.setOnClickListener(new DismissClickListener(this));
        upgrade.setOnClickListener(new UpgradeClickListener(this, context));
        dialog.setContentView(view);
        // A view inflated with a null root has no layout params until setContentView attaches it,
        // so the size can only be set after that call.
        view.getLayoutParams().width = SettingsPrefs.getScreenWidth();
        view.getLayoutParams().height = SettingsPrefs.getScreenHeight();
        dialog.show();
    }
}
