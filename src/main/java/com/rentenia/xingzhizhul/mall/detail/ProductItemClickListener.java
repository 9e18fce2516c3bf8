/*
 * Handles taps on the fragment's recommended-item list by reading the tapped entry from its
 * rankList by position and casting it to ProductDetailRankEntity. An entry with a positive item id
 * opens ProductDetatilActivity for that id. Any other entry is routed by its URL through
 * UrlHandler. Every tap, whichever branch runs, also logs a stat event that carries the entry's
 * picture.
 */
package com.rentenia.xingzhizhul.mall.detail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.weight.UrlHandler;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.DebugLog;

class ProductItemClickListener implements AdapterView.OnItemClickListener
{
	ProductItemClickListener(ProductFragment productFragment) {
		this.productFragment = productFragment;
	}

	final ProductFragment productFragment;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		// An item id of 0 or below, for example 0, takes the URL branch.
		if (((ProductDetailRankEntity) productFragment.rankList.get(position)).getItemId() > 0) {
			Intent intent = new Intent( App.getInstance().getApplicationContext(), ProductDetatilActivity.class);
			DebugLog.logDebug("推荐的id:"+((ProductDetailRankEntity) productFragment.rankList.get(position)).getItemId());
			// The id is concatenated with an empty string, so the extra is a String; for example,
			// 42 is sent as "42".
			intent.putExtra("proid", ((ProductDetailRankEntity) productFragment.rankList.get(position)).getItemId() + "");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			productFragment.getActivity().startActivity(intent);			
		} else {
			UrlHandler.routeWithFallback(productFragment.getActivity(), ((ProductDetailRankEntity) productFragment.rankList.get(position)).getUrl());
		}
		// 统计商品点击
		ApiClient.getInstance().logStatEvent("Mall_ItemDetail_KLHK",
				((ProductDetailRankEntity) productFragment.rankList.get(position)).getPic());
	}
}
