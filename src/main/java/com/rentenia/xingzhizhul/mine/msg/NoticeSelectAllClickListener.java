/*
 * Clears the checked mark on every notice entity and redraws when a click leaves noticeSelectAll
 * unchecked.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.view.View;

class NoticeSelectAllClickListener implements View.OnClickListener {
	
	final MyMessageActivity activity;

	NoticeSelectAllClickListener(MyMessageActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// 改变已选择的条目的状态
		if (!activity.noticeSelectAll.isChecked()) {
			for (MyNoticeEntity a : activity.noticeAdapter.notices) {
				a.setChecked(false);
			}
			activity.noticeAdapter.notifyDataSetChanged();
		}
	}// end method onClick 全选取消
}
