/*
 * Handles the server reply for the anchor fee-video list on the second page of
 * FeeVideoAlBuyActivity. On success the raw string is read as JSON. Its "Content" field is turned
 * by Gson into FeeListUserEntity objects and given to the activity's list adapter. The empty
 * placeholder is then shown or hidden from the adapter's user count. Both success and failure end
 * the header refresh on pullRefreshView2.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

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

class AnchorVideoListCallback extends AjaxCallBack {

	final FeeVideoAlBuyActivity activity;

	AnchorVideoListCallback(FeeVideoAlBuyActivity fragment) {
		activity = fragment;
	}

	@Override
	public void onSuccess(Object t) {
		parseAnchorVideoList((String) t);
	}

	public void parseAnchorVideoList(String t) {
		super.onSuccess(t);
		DebugLog.logDebug("获取主播收费视频列表" + t);
		// The pull-down spinner is ended before parsing, so it stops even when parsing throws.
		activity.pullRefreshView2.onHeaderRefreshComplete();
		try {

			JSONObject json = new JSONObject(t);
			Gson gson = new Gson();
			Type type = new FeeListUserTypeToken(this).getType();
			List<FeeListUserEntity> list = (List<FeeListUserEntity>) gson
					.fromJson(json.getString("Content"), type);
			// An empty page leaves the adapter's current users in place, and the empty view below
			// is then decided by what the adapter already holds.
			if (list.size() > 0) {
				activity.listAdapter.setUsers(list);
			}
			if (activity.listAdapter.users.size() < 1) {
				activity.page2View.findViewById(R.id.emptyLL).setVisibility(
						View.VISIBLE);
			} else {
				activity.page2View.findViewById(R.id.emptyLL).setVisibility(
						View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
		}

	}

	@Override
	public void onFailure(Throwable arg0, int arg1, String arg2) {
		super.onFailure(arg0, arg1, arg2);
		ToastUtils.showAppToast("网络加载异常");
		activity.pullRefreshView2.onHeaderRefreshComplete();
	}
}
