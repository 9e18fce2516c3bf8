/*
 * When noticeSelectAll becomes checked, marks every notice entity checked and redraws the notice
 * list.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.widget.CompoundButton;

/**
 * 多选框选择事件
 * 
 */
class NoticeSelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final MyMessageActivity activity;

	NoticeSelectAllCheckListener(MyMessageActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 改变已选择的条目的状态
		if (isChecked) {
			for (MyNoticeEntity a : activity.noticeAdapter.notices) {
				a.setChecked(true);
			}
			activity.noticeAdapter.notifyDataSetChanged();
		}
	}// end method onCheckedChanged

}
