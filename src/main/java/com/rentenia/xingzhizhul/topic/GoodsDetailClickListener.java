/*
 * Handles a tap on a goods item's card: it opens the product detail screen for the entity's ItemId
 * with the two-argument start, then sends the same two analytics events and ImgUrl log as the
 * purchase listener. A map without ItemId or ImgUrl fails with NullPointerException.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhul.mall.detail.ProductDetatilActivity;
import com.rentenia.xingzhizhul.net.ApiClient;

import java.util.Map;

class GoodsDetailClickListener implements View.OnClickListener {
	final TopicDetailGoodsBinder binder;
	final Map entity;

	GoodsDetailClickListener(TopicDetailGoodsBinder binderx, Map entityx) {
		binder = binderx;
		entity = entityx;
	}

	@Override
	public void onClick(View v) {
		ProductDetatilActivity.start(binder.activity.activity, (entity.get("ItemId")).toString());
		StatService.onEvent(binder.activity, "3023", "pass", 1);
		StatService.onEvent(binder.activity, "3023", "eventLabel", 1);
		ApiClient.getInstance().logStatEvent("Mall_ItemDetail_HotGoods", (entity.get("ImgUrl")).toString());
	}
}
