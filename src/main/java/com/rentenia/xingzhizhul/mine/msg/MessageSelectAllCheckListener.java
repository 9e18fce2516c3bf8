/*
 * When messageSelectAll becomes checked, marks every message entity checked and redraws the list.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.widget.CompoundButton;

/**
 * 多选框选择事件
 * 
 */
class MessageSelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MyMessageActivity activity;

	MessageSelectAllCheckListener(MyMessageActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 改变已选择的条目的状态
		if (isChecked) {
			for (MyMessageEntity a : activity.messageAdapter.items) {
				a.setChecked(true);
			}
			activity.messageAdapter.notifyDataSetChanged();
		}
	}// end method onCheckedChanged

}
