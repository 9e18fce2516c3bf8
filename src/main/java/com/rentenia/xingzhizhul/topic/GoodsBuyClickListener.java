/*
 * Handles a tap on a goods item's purchase control: it opens the product detail screen for the
 * entity's ItemId, passing true as an extra third argument, then sends two analytics events and
 * logs the entity's ImgUrl under the hot-goods stat name.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhul.mall.detail.ProductDetatilActivity;
import com.rentenia.xingzhizhul.net.ApiClient;

import java.util.Map;

class GoodsBuyClickListener implements View.OnClickListener {
	final TopicDetailGoodsBinder binder;
	final Map entity;

	GoodsBuyClickListener(TopicDetailGoodsBinder binderx, Map entityx) {
		binder = binderx;
		entity = entityx;
	}

	@Override
	public void onClick(View v) {
		ProductDetatilActivity.start(binder.activity.activity, (entity.get("ItemId")).toString(), true);
		StatService.onEvent(binder.activity, "3023", "pass", 1);
		StatService.onEvent(binder.activity, "3023", "eventLabel", 1);
		ApiClient.getInstance().logStatEvent("Mall_ItemDetail_HotGoods", (entity.get("ImgUrl")).toString());
	}
}
