/*
 * Callback for the topic notice request. On a Success code it shows the message, with double
 * quotes stripped, in the updated-text view; on any other code it hides that view. isFetching is
 * cleared after both success and failure.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;

import com.rentenia.xingzhizhul.net.entity.SimpleEntity;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

class NoticeLoadCallBack extends AjaxCallBack {
	final ListLoadRunnable parent;

	NoticeLoadCallBack(ListLoadRunnable paramListLoadRunnable) {
		super();
		this.parent = paramListLoadRunnable;
	}

	public void onSuccess(Object paramObject)
	{
		handleNoticeResult((String) paramObject);
	}

	public void onFailure(Throwable paramThrowable, int paramInt, String paramString)
	{
		super.onFailure(paramThrowable, paramInt, paramString);
		this.parent.activity.isFetching = false;
	}

	public void handleNoticeResult(String result) {
		// The base success hook gets the raw string before it is parsed here.
		super.onSuccess(result);
		try {
			if (this.parent.activity.updatedText != null) {
				SimpleEntity simpleEntity = new Gson().fromJson(result,
						SimpleEntity.class);

				// Parse or null errors in this block are ignored and leave the view unchanged, but
				// isFetching is still cleared below.
				String msg = simpleEntity.getMsg().toString();
				if (simpleEntity.getCode().equals("Success")) {
					this.parent.activity.updatedText.setText(msg.replace(
							"\"", ""));
					this.parent.activity.updatedText
							.setVisibility(View.VISIBLE);
				} else {
					this.parent.activity.updatedText
							.setVisibility(View.GONE);
				}
			}
		} catch (Exception localException) {
		}
		this.parent.activity.isFetching = false;
	}
}
