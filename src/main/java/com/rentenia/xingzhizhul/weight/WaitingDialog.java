/*
 * Keeps at most one waiting spinner, held in a static field shared with DialogEnableCancelTask.
 * show replaces any existing spinner, starts it as not cancelable and schedules a timer that makes
 * it cancelable after 3 seconds. dismiss closes the spinner and clears the field.
 */
package com.rentenia.xingzhizhul.weight;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.rentenia.xingzhizhu.R;

import java.util.Timer;
import java.util.TimerTask;

public class WaitingDialog {
	static ProgressDialog dialog;

	public static void show(Context context) {
		try {

			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			dialog = new ProgressDialog(context, R.style.waitting_dialog);
			dialog.setCancelable(false);
			View view = dialog.getLayoutInflater().inflate(
					R.layout.layout_waitting_dialog, null);
			Animation anim = new RotateAnimation(0f, 360f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			
			LinearInterpolator lin = new LinearInterpolator();
			anim.setInterpolator(lin);
			anim.setRepeatCount(Animation.INFINITE);
			anim.setDuration(1000);
			((ImageView) view.findViewById(R.id.loadingImageView))
					.setAnimation(anim);
			((ImageView) view.findViewById(R.id.loadingImageView))
					.startAnimation(anim);
			dialog.show();
			dialog.setContentView(view);

			TimerTask run = new DialogEnableCancelTask();
			// Daemon timer thread; after 3 seconds its task makes cancelable whichever dialog the
			// static field then holds, which may be a later one.
			Timer timer = new Timer(true);
			timer.schedule(run, 3000);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void dismiss() {
		try {
			if (dialog != null)
				dialog.dismiss();
			dialog = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
