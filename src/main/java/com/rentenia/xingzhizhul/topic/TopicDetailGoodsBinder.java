/*
 * Bind callbacks for goods rows on the topic detail screen: price views get a yen sign prefix, a
 * row is skipped when its holder already shows the same map, and each bound row gets a detail
 * listener on its card and a buy listener on its purchase button.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.ViewBinder;
import com.rentenia.xingzhizhul.weight.ViewHolder;

import java.util.Map;

class TopicDetailGoodsBinder implements ViewBinder.BindListener {
	final TopicDetailActivity activity;

	TopicDetailGoodsBinder(TopicDetailActivity activityx) {
		activity = activityx;
	}

	@Override
	public void onTextBound(View view, String value) {
		switch(view.getId()) {
			case R.id.topic_detail_goods_item_textView_price:
				((TextView)view).setText("￥" + value);
				break;
		}
	}

	@Override
	public boolean beforeBind(ViewHolder holder, int state, Object data) {
		// Identity comparison, so only the very same object skips rebinding, not an equal copy.
		if (holder.entity==data) {
			return false;
		}
		return true;
	}

	@Override
	public void onBind(ViewHolder holder, View view, Object data, int state) {
		Map<String,Object> entity = (Map<String,Object>)data;

		holder.getView(R.id.tuijianRL).setOnClickListener(new GoodsDetailClickListener(this, entity));
		holder.getView(R.id.topic_detail_goods_item_textView_purchase).setOnClickListener(new GoodsBuyClickListener(this, entity));
	}
}
