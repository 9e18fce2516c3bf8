/*
 * Gathers the user ids of every checked row in the message adapter into a comma-separated string
 * and passes it to activity.deletePrivateMessage. When no row is checked, it shows a toast asking
 * for a selection instead.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.view.View;

import com.rentenia.xingzhizhul.weight.ToastUtils;

import com.rentenia.xingzhizhul.weight.DebugLog;

class DeleteMessagesClickListener implements View.OnClickListener {
	
	final MyMessageActivity activity;

	DeleteMessagesClickListener(MyMessageActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View v) {
		DebugLog.logDebug("点击删除按钮...");
		String id = "";
		boolean isT = false;
		for (MyMessageEntity a : activity.messageAdapter.items) {
			if (a.isChecked()) {
				id += a.getUserId() + ",";
				isT = true;
			}
		}// end for
		if (!isT) {
			ToastUtils.showAppToast("请选择要删除的私信");
		} else {
			// With checked user ids 5 and 9 the loop builds "5,9," and this trims it to "5,9".
			if (id.length() > 1)
				id = id.substring(0, id.length() - 1);
			activity.deletePrivateMessage(id);
		}
	}// end method 删除

}
