/*
 * Builds a two-button confirmation dialog from a layout, fills in the prompt and the button
 * titles, and wires each button to a listener that closes the dialog and reports the choice. After
 * show, AnimDialog slides its panel up from below the bottom edge. It does this by starting a
 * SlideHandler that raises the panel's bottom margin in steps every 10 ms. The click listeners and
 * the handler all share the one AnimDialog instance.
 */
package com.rentenia.xingzhizhul.common;

import app.util.SettingsPrefs;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;

/**
 * 操作确认弹出框。
 */
public class ConfirmDialog {

    /**
     * Each call creates a new dialog, and the caller learns the outcome only through
     * confirmListener.
     */
    public static void showConfirm(Context context, String text, String okBtTitle,
                                   String cancelBtTitle, final ConfirmListener confirmListener) {
        final AnimDialog dialog = new AnimDialog(context, R.style.waitting_dialog);

        View view = LinearLayout.inflate(context, R.layout.order_detail_confirm_dialog, null);

        dialog.setContentView(view);
        // The view is inflated with no parent and gets its layout params only once it is set as
        // the content. That is why the full screen width is applied after setContentView.
        view.getLayoutParams().width = SettingsPrefs.getScreenWidth();

        TextView textView = (TextView) view.findViewById(R.id.order_detail_confirm_dialog_title);
        TextView confirmBt = (TextView) view.findViewById(R.id.order_detail_confirm_dialog_ok);

        TextView cancelBt = (TextView) view.findViewById(R.id.order_detail_confirm_dialog_cancel);

        textView.setText(text);
        confirmBt.setText(okBtTitle);
        cancelBt.setText(cancelBtTitle);

        confirmBt.setOnClickListener(new ConfirmClickListener(dialog, confirmListener));

        cancelBt.setOnClickListener(new CancelClickListener(dialog, confirmListener));

        dialog.show();
    }

    static class AnimDialog extends Dialog {
        private Window window = null;


        /**
         * The distance in pixels the panel still has to slide; SlideHandler counts it down to zero
         * or below.
         */
        int slideOffset;
        /**
         * The running SlideHandler, which reschedules itself through this field.
         */
        Handler animHandler;

        public AnimDialog(Context context, int theme) {
            super(context, theme);
        }


        /**
         * Moves the dialog window to x, y and sets the dialogWindowAnim window animation style.
         */
        public void setPosition(int x, int y) {
            window = getWindow();
            window.setWindowAnimations(R.style.dialogWindowAnim);

            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = x;
            wl.y = y;
            window.setAttributes(wl);
        }

        @Override
        public void show() {
            // super.show runs first so the content view is in place when startAnimation looks up
            // the panel.
            super.show();
            startAnimation();
        }

        private void startAnimation() {

            // dialog_confirm must be inside the content view, and its parent must be a
            // RelativeLayout, because its params are cast to RelativeLayout.LayoutParams.
            LinearLayout layout = (LinearLayout) findViewById(R.id.dialog_confirm);

            slideOffset = SettingsPrefs.dpToPx(139.0F);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            // The panel starts pushed 139 dp below its resting place, and each SlideHandler tick
            // raises it by 18 dp until the margin is back at zero.
            params.bottomMargin = slideOffset * -1;
            layout.setVisibility(View.VISIBLE);
            int slideStep = SettingsPrefs.dpToPx(18.0F);
            animHandler = new SlideHandler(this, slideStep, params, layout);
            // The first tick runs 10 ms after show.
            animHandler.sendEmptyMessageDelayed(0, 10);
        }
    }

    /**
     * Callbacks for the two buttons; each runs after the dialog is cancelled. Dismissing the
     * dialog another way, such as with Back, calls neither.
     */
    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
