/*
 * Handles a tap on a notice. It marks the notice read locally, opens its URL through the activity,
 * then asks the server to delete that notice by passing its single id as the id string.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击通知事件
 * 
 * 
 */
class NoticeItemClickListener implements AdapterView.OnItemClickListener {
	final MyMessageActivity activity;

	NoticeItemClickListener(MyMessageActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Any exception, such as a position outside notices, is caught and ignored, which skips
		// the remaining steps.
		try {
			// 更改阅读状态
			activity.noticeAdapter.notices.get(position).setIsRead(1);
			activity.noticeAdapter.notifyDataSetChanged();
			// 打开链接
			String url = activity.noticeAdapter.notices.get(position).getUrl();
			activity.openUrl(url);
			activity.deleteNotice(activity.noticeAdapter.notices.get(position)
					.getNotifyId() + "");
		} catch (Exception e) {

		}
	}// end method onItemClick
}
