/*
 * Handles the reply for the paid video list on the first page of FeeVideoAlBuyActivity. The
 * "Content" array is parsed into FeeVideoEntity objects. A first page replaces the waterfall
 * adapter's entries and later pages are appended. The empty view is then set from the adapter
 * size, and the pay banner from the "Hint" field. Both outcomes end the header refresh on
 * pullRefreshView1.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import com.rentenia.xingzhizhul.weight.DebugLog;

class FeeVideoListCallback extends AjaxCallBack {

	final FeeVideoAlBuyActivity activity;

	FeeVideoListCallback(FeeVideoAlBuyActivity fragment) {
		activity = fragment;
	}

	@Override
	public void onSuccess(Object t) {
		parseVideoList((String) t);
	}

	public void parseVideoList(String t) {
		super.onSuccess(t);
		DebugLog.logDebug("获取收费视频列表" + t);
		activity.pullRefreshView1.onHeaderRefreshComplete();
		try {
			JSONObject json = new JSONObject(t);
			Gson gson = new Gson();
			Type type = new FeeVideoListTypeToken(this).getType();
			List<FeeVideoEntity> list = (List<FeeVideoEntity>) gson.fromJson(
					json.getString("Content"), type);
			if (list.size() > 0) {
				// CurrentPage below 2 counts as a fresh load, so a value of 0 or 1 sets the
				// entries, while 3 appends to them.
				if (json.getInt("CurrentPage") < 2) {
					activity.waterfallAdapter.setEntities(list);
				} else {
					activity.waterfallAdapter.appendEntities(list);
				}
			}
			if (activity.waterfallAdapter.entities.size() < 1) {
				activity.page1View.findViewById(R.id.emptyLL).setVisibility(
						View.VISIBLE);
			} else {
				activity.page1View.findViewById(R.id.emptyLL).setVisibility(
						View.GONE);

			}
			// A non-empty Hint is rendered as HTML in the pay layout, and an empty one hides the
			// layout. A missing "Hint" key throws JSONException, and the layout keeps its previous
			// state.
			String hint = json.getString("Hint");
			if (!TextUtils.isEmpty(hint)) {
				activity.payLayout.setVisibility(View.VISIBLE);
				activity.payTv.setText(Html.fromHtml(hint));
			} else {

				activity.payLayout.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(Throwable arg0, int arg1, String arg2) {
		super.onFailure(arg0, arg1, arg2);
		activity.pullRefreshView1.onHeaderRefreshComplete();
		ToastUtils.showAppToast("网络加载异常");
	}
	
}
