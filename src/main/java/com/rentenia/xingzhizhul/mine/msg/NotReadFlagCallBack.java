package com.rentenia.xingzhizhul.mine.msg;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * Reply of hasNewMessage: {code, msg:{Notify, Message}}, the unread notices and private messages.
 */
class NotReadFlagCallBack extends AjaxCallBack {
	final MsgBaseActivity activity;

	NotReadFlagCallBack(MsgBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		try {
			JSONObject object = new JSONObject((String) t);
			if (object.getString("code").equals("Success")) {
				JSONObject counts = object.getJSONObject("msg");
				activity.updateUnreadCount(counts.optInt("Notify"), counts.optInt("Message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
