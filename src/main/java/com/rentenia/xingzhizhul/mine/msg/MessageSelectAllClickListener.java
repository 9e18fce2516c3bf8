/*
 * Clears the checked mark on every message entity and redraws when a click leaves messageSelectAll
 * unchecked.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.view.View;

class MessageSelectAllClickListener implements View.OnClickListener {
	final MyMessageActivity activity;
	
	MessageSelectAllClickListener(MyMessageActivity activity) {
		this.activity=activity;
	}


	@Override
	public void onClick(View v) {
		// 改变已选择的条目的状态
		if (!activity.messageSelectAll.isChecked()) {
			for (MyMessageEntity a : activity.messageAdapter.items) {
				a.setChecked(false);
			}
			activity.messageAdapter.notifyDataSetChanged();
		}
	}// end method onClick 全选取消
}
