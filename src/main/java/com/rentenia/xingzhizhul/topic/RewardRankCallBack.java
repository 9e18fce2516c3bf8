/*
 * HTTP callback for the reward ranking request. On success the body is read as a JSON string and
 * each entry becomes a RankEntity appended to the activity's list, after which the adapter is
 * notified. A failed request dismisses the waiting dialog and shows a network toast; a parse error
 * shows a parse toast.
 */
package com.rentenia.xingzhizhul.topic;

import android.util.Log;
import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

class RewardRankCallBack extends AjaxCallBack<Object> {
	final RewardRankActivity owner;

	RewardRankCallBack(RewardRankActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object t) {
		// Expects the body as a String; this cast sits outside parseRewards' catch.
		parseRewards((String) t);
	}

	@Override
	public void onFailure(Throwable t, int strMsg, String errorMsg) {
		WaitingDialog.dismiss();
		ToastUtils.showAppToast("加载失败，请检查网络！");
	}


	public void parseRewards(String data) {
		Log.d("富豪打赏榜", data);
		WaitingDialog.dismiss();
		try {
			JSONObject jsonObject = new JSONObject(data);
			// Only a code of exactly "Success" is handled; any other code leaves the list as it is
			// and shows nothing.
			if ("Success".equals(jsonObject.getString("code"))) {
				JSONArray NarrativeForm = jsonObject.getJSONArray("Content");

				// An empty Content array shows the no-reward layout, and the loop below then adds
				// nothing.
				if (NarrativeForm.length() == 0) {
					owner.noRewardLayout.setVisibility(View.VISIBLE);
				}

				// Each key is required. A missing key makes getInt, getString or getDouble throw
				// into the catch, and entries already added stay in the list without a notify.
				for (int i = 0; i < NarrativeForm.length(); i++) {
					JSONObject book = NarrativeForm.getJSONObject(i);
					RankEntity rankEntity = new RankEntity();
					rankEntity.setRanking(book.getInt("Ranking"));
					rankEntity.setUserId(book.getInt("UserId"));
					rankEntity.setIsBaby(book.getInt("IsBaby"));
					rankEntity.setAvatar(book.getString("Avatar"));
					rankEntity.setNick(book.getString("Nick"));
					rankEntity.setTotal(book.getDouble("Total"));

					// Appended after whatever the list already holds.
					owner.rankEntities.add(rankEntity);
				}
				// Notified once after the loop, so the list redraws a single time.
				owner.adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			ToastUtils.showAppToast("解析出错");
		}
	}
}
