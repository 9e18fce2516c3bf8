/*
 * Parses the mall favorites reply in two steps: the outer JSON is read as MyMessageResultEntity,
 * and its content string is parsed again as a List of MallEntity. The result is stored in
 * activity.mallItems and handed to mallAdapter. A null or empty list shows mallEmptyLayout and
 * gives the adapter a fresh empty list. A network failure stops the refresh and shows a toast.
 */
package com.rentenia.xingzhizhul.mine.collect;

import com.rentenia.xingzhizhul.weight.DebugLog;

import android.view.View;

import com.rentenia.xingzhizhul.mine.msg.MyMessageResultEntity;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

class CollectMallLoadCallback extends AjaxCallBack {
	final CollectActivity activity;

	CollectMallLoadCallback(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		parseMallResponse((String) t);
	}

	public void parseMallResponse(String t) {
		super.onSuccess(t);
		DebugLog.logDebug("商品收藏" + t);
		// The pull-to-refresh is ended before parsing, so the header stops even if parsing throws;
		// a parse exception is only printed.
		activity.mallRefresh.onHeaderRefreshComplete();
		try {
			Gson g = new Gson();

			MyMessageResultEntity andResultEntity = g.fromJson(t,
					MyMessageResultEntity.class);
			activity.mallItems = g.fromJson(andResultEntity.getContent(),
					new MallListTypeToken(this).getType());

			if (activity.mallItems == null || activity.mallItems.size() < 1) {
				activity.mallEmptyLayout.setVisibility(View.VISIBLE);
				activity.mallAdapter.setItems(new ArrayList());
				return;
			}

			activity.mallAdapter.setItems(activity.mallItems);
			activity.mallEmptyLayout.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		activity.mallRefresh.onHeaderRefreshComplete();
		ToastUtils.showAppToast("加载失败");
	}
}
