/*
 * Gathers the notify ids of every checked notice in the notice adapter into a comma-separated
 * string and passes it to activity.deleteNotice. When no notice is checked, it shows a toast
 * asking for a selection instead.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.view.View;

import com.rentenia.xingzhizhul.weight.ToastUtils;

import com.rentenia.xingzhizhul.weight.DebugLog;

class DeleteNoticesClickListener implements View.OnClickListener {
	
	final MyMessageActivity activity;

	DeleteNoticesClickListener(MyMessageActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(View v) {
		DebugLog.logDebug("点击删除按钮...");
		String id = "";
		boolean isT = false;
		for (MyNoticeEntity a : activity.noticeAdapter.notices) {
			if (a.isChecked()) {
				id += a.getNotifyId() + ",";
				isT = true;
			}
		}// end for
		if (!isT) {
			ToastUtils.showAppToast("请选择要删除的通知");
		} else {
			// With checked notify ids 12 and 30 the loop builds "12,30," and this trims it to
			// "12,30".
			if (id.length() > 1)
				id = id.substring(0, id.length() - 1);
			activity.deleteNotice(id);
		}
	}// end method 删除

}
