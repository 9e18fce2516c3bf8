/*
 * Parses one page of the notice list returned by the server and loads it into MyMessageActivity's
 * notice adapter. Both refresh indicators are stopped first, on success and on failure alike. Gson
 * decodes the reply twice: once into MyNoticeResultEntity for the paging fields, then its content
 * string into a list through NoticeListTypeToken. Page 1 replaces the adapter's notices, while
 * later pages are appended to them.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.text.TextUtils;
import android.view.View;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import com.rentenia.xingzhizhul.weight.DebugLog;

class NoticeListCallBack extends AjaxCallBack {
	
	final MyMessageActivity activity;

	NoticeListCallBack(MyMessageActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onSuccess(Object paramT) {
		onNoticesLoaded((String) paramT);
	}

	public void onNoticesLoaded(String responseText) {
		super.onSuccess(responseText);
		DebugLog.logDebug("getNptifaction" + responseText);
		activity.noticeRefresh.onHeaderRefreshComplete();
		activity.noticeRefresh.onFooterRefreshComplete();
		// An empty body leaves the notices, the paging fields and the empty view unchanged.
		if (!TextUtils.isEmpty(responseText)) {
			Gson gson = new Gson();
			MyNoticeResultEntity result = gson.fromJson(responseText,
					MyNoticeResultEntity.class);
			// These static fields are shared by every MyMessageActivity instance and hold the page
			// the server says it returned.
			MyMessageActivity.noticePageTotal = result.getPageTotal();
			MyMessageActivity.noticeCurrentPage = result.getCurrentPage();
			activity.notices = (ArrayList<MyNoticeEntity>) gson.fromJson(
					result.getContent(), new NoticeListTypeToken(this).getType());
			// The empty view appears only when page 1 has no notices; an empty later page hides
			// it.
			if (MyMessageActivity.noticeCurrentPage == 1&&(activity.notices == null || activity.notices.size() < 1)) {
				activity.noticeEmptyLayout.setVisibility(View.VISIBLE);
			} else {
				activity.noticeEmptyLayout.setVisibility(View.GONE);
			}
			if (activity.notices != null && activity.notices.size() >= 1) {
				if (MyMessageActivity.noticeCurrentPage == 1) {
					// The adapter receives activity.notices itself, so the next page's addNotices
					// call appends into this same list object.
					activity.noticeAdapter.setNotices(activity.notices);
					activity.noticeAdapter.notifyDataSetChanged();
					activity.noticeListView.smoothScrollToPosition(0);
				} else {
					activity.noticeAdapter.addNotices(activity.notices);
				}
				activity.noticeAdapter.notifyDataSetChanged();
			} else if (MyMessageActivity.noticeCurrentPage == 1) {
				// With no items on page 1, the adapter is reset to an
				// empty list.
				activity.noticeAdapter.setNotices(new ArrayList<MyNoticeEntity>());
				activity.noticeAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// A failure stops both refresh indicators and shows a load-failure toast, leaving the
		// notices and paging fields as they were.
		super.onFailure(t, errorNo, strMsg);
		activity.noticeRefresh.onHeaderRefreshComplete();
		activity.noticeRefresh.onFooterRefreshComplete();
		ToastUtils.showAppToast("加载失败");
	}

}
