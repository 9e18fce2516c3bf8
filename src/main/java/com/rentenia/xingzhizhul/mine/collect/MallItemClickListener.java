/*
 * Opening a mall favorite stores "shareMail"+itemId in SettingsPrefs with the item id as its
 * value; this is the entry CollectDeleteCallback blanks on deletion. It then starts
 * ProductDetatilActivity with the item id as a string.
 */
package com.rentenia.xingzhizhul.mine.collect;

import app.util.SettingsPrefs;

import android.view.View;
import android.widget.AdapterView;

import com.rentenia.xingzhizhul.mall.detail.ProductDetatilActivity;

class MallItemClickListener implements AdapterView.OnItemClickListener {
	final CollectActivity activity;

	MallItemClickListener(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SettingsPrefs.putString(
				"shareMail"
						+ activity.mallAdapter.items.get(position).getItemId(),
				"" + activity.mallAdapter.items.get(position).getItemId());
		ProductDetatilActivity.start(activity, ""
				+ activity.mallAdapter.items.get(position).getItemId());
	}
}
