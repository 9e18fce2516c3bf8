/*
 * Runs when the user confirms the download dialog opened by StartTaskCallback, and adds one row
 * for the claimed app to the activity's muneLL container. The row is tagged with the package name,
 * so a later confirmation for the same package finds that row and adds nothing.
 */
package com.rentenia.xingzhizhul.topic.game;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.DialogManager;

import app.image.ImageDisplay;

/**
 * 添加领取任务监听器
 * 
 */
class AddTaskItemCallback implements DialogManager.DialogActionCallback {
	final StartTaskCallback parent;

	AddTaskItemCallback(StartTaskCallback startTaskCallback) {
		this.parent = startTaskCallback;
	}

	@Override
	public void onConfirm(View dialogView, Dialog dialog) {
		// Looking up by tag is the duplicate guard: a row already tagged with this package name
		// means the task was added before.
		RelativeLayout layout = (RelativeLayout) parent.adapter.activity.muneLL
				.findViewWithTag(parent.entity.getPacketName());
		if (null == layout) {
			layout = (RelativeLayout) LayoutInflater.from(parent.adapter.activity).
					inflate(R.layout.integral_center_download_layout, null);

			TextView titleTv = (TextView) layout
					.findViewById(R.id.titleTv);
			TextView descTv = (TextView) layout.findViewById(R.id.descTv);
			TextView priceTv = (TextView) layout
					.findViewById(R.id.priceTv);
			ImageDisplay.displayImage(
					(ImageView) layout.findViewById(R.id.pic),
					parent.entity.getPic());

			// The tag must match the key used in the lookup above, or repeated confirmations would
			// stack duplicate rows.
			layout.setTag(parent.entity.getPacketName());
			titleTv.setText(parent.entity.getName());
			descTv.setText(parent.entity.getDesc());
			priceTv.setText(parent.entity.getBeans() + "豆");

			parent.adapter.activity.muneLL.addView(layout);
			parent.adapter.activity.muneLL.invalidate();
		}
	}
}
