/*
 * Binds rows of the recommended-goods list on the video detail screen. Each row's data is a Map;
 * the row body and the purchase button get listeners built from that map. The price text gets a ￥
 * prefix.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.ViewBinder;
import com.rentenia.xingzhizhul.weight.ViewHolder;

import java.util.Map;

class GoodsBinder implements ViewBinder.BindListener {
    final TopicVideoDetailActivity activity;

    GoodsBinder(TopicVideoDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("rawtypes")
	@Override
    public void onBind(ViewHolder h, View rootView, Object data, int pos) {
        Map m = (Map) data;
        RelativeLayout rl = (RelativeLayout) h.getView(R.id.tuijianRL);
        rl.setOnClickListener(new RecommendGoodsClickListener(this, m));
        h.getView(R.id.topic_detail_goods_item_textView_purchase).setOnClickListener(new GoodsPurchaseClickListener(this, m));
    }

    @Override
    public void onTextBound(View v, String text) {
        switch (v.getId()) {
        // Only the price view is changed, e.g. text 19.9 shows as ￥19.9; all other text views keep
        // the bound text.
        case R.id.topic_detail_goods_item_textView_price:// 价格
            ((TextView) v).setText("￥" + text);
            break;
        default:
            break;
        }

    }

    @Override
    public boolean beforeBind(ViewHolder h, int pos, Object data) {
        // Returns true only when the holder's entity is a different object from data. The check
        // uses reference identity, not equals.
        return h.entity != data;
    }
}
