/*
 * Shows a short "+ 1" or "- 1" popup, centred over the given parent, for a like or an unlike. It
 * animates the text and dismisses the popup two seconds later through App.mainHandler.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;

public class PraiseToast {
	public static void show(Context ctx, boolean up, View parent) {
		View contentView = LayoutInflater.from(ctx).inflate(
				R.layout.topic_anim_toast, null);
		// Fixed 250-pixel width with wrap-content height. The background drawable is set so that
		// setOutsideTouchable takes effect.
		PopupWindow popup = new PopupWindow(contentView, 250,
				LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(ctx.getResources().getDrawable(
				R.drawable.pop_bg_tran));
		popup.setOutsideTouchable(true);
		popup.update();
		popup.setFocusable(true);
		TextView text = (TextView) contentView.findViewById(R.id.Tv);
		if (up) {
			text.setText("+ 1");
			Animation animation = AnimationUtils.loadAnimation(ctx,
					R.anim.applaud_animation);
			text.startAnimation(animation);
		} else {
			text.setText("- 1");
			Animation animation = AnimationUtils.loadAnimation(ctx,
					R.anim.applaud_animation2);
			text.startAnimation(animation);
		}
		// The dismissal is queued before showAtLocation, and 2000 ms later the popup closes
		// whether or not the user touched it.
		App.getInstance();
		App.mainHandler.postDelayed(new DismissPopupRunnable(popup), 2000L);
		popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
}
