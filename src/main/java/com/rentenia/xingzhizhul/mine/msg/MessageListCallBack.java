/*
 * Parses one page of the private-message list returned by the server and loads it into
 * MyMessageActivity's adapter. Both refresh indicators are stopped first, on success and on
 * failure alike. Gson decodes the reply twice: once into MyMessageResultEntity for the paging
 * fields, then its content string into a list through MessageListTypeToken. Page 1 replaces the
 * adapter's list, while later pages are appended to it.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

class MessageListCallBack extends AjaxCallBack {
	final MyMessageActivity activity;

	MessageListCallBack(MyMessageActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onSuccess(Object paramT) {
		onMessagesLoaded((String) paramT);
	}

	public void onMessagesLoaded(String responseText) {
		super.onSuccess(responseText);
		Log.d("MyMessageActivity", "getMessageForService" + responseText);
		activity.messageRefresh.onHeaderRefreshComplete();
		activity.messageRefresh.onFooterRefreshComplete();
		// An empty body leaves the list, the paging fields and the empty view unchanged.
		if (!TextUtils.isEmpty(responseText)) {
			Gson gson = new Gson();
			MyMessageResultEntity result = gson.fromJson(responseText,
					MyMessageResultEntity.class);
			// These static fields are shared by every MyMessageActivity instance and hold the page
			// the server says it returned, not the page that was requested.
			MyMessageActivity.messagePageTotal = result.getPageTotal();
			MyMessageActivity.messageCurrentPage = result.getCurrentPage();
			activity.messages = (ArrayList<MyMessageEntity>) gson.fromJson(
					result.getContent(), new MessageListTypeToken(this).getType());
			// The empty view appears only when page 1 has no messages; an empty later page hides
			// it.
			if (MyMessageActivity.messageCurrentPage == 1
					&& (activity.messages == null || activity.messages.size() < 1)) {
				activity.messageEmptyLayout.setVisibility(View.VISIBLE);
			} else {
				activity.messageEmptyLayout.setVisibility(View.GONE);
			}
			if (activity.messages != null && activity.messages.size() >= 1) {
				if (MyMessageActivity.messageCurrentPage == 1) {
					// From here the adapter and activity.messages hold the same list object. A
					// later page reassigns activity.messages, and addItems appends the new page
					// into the earlier object.
					activity.messageAdapter.setItems(activity.messages);
					activity.messageAdapter.notifyDataSetChanged();
					activity.messageListView.smoothScrollToPosition(0);
				} else {
					activity.messageAdapter.addItems(activity.messages);
				}
				activity.messageAdapter.notifyDataSetChanged();
			} else if (MyMessageActivity.messageCurrentPage == 1) {
				// No items on the first page clears the adapter; an empty later page keeps the
				// loaded items.
				activity.messageAdapter.setItems(new ArrayList<MyMessageEntity>());
				activity.messageAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// A failure stops both refresh indicators and shows a load-failure toast, leaving the list
		// and paging fields as they were.
		super.onFailure(t, errorNo, strMsg);
		activity.messageRefresh.onHeaderRefreshComplete();
		activity.messageRefresh.onFooterRefreshComplete();
		ToastUtils.showAppToast("加载失败");
	}

}
