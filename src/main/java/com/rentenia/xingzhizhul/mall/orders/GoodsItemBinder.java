/*
 * Binds one goods row of the order detail list. It prefixes the quantity and subtotal text. Only
 * when the detail activity's retryCount equals 4 does it style the review label from the row's
 * IsReviewed flag. For an unreviewed row the label is shown, and tapping it opens the comment
 * screen through ReviewClickListener with that row's map.
 */
package com.rentenia.xingzhizhul.mall.orders;

import android.view.View;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.ViewBinder;
import com.rentenia.xingzhizhul.weight.ViewHolder;

import java.util.Map;

class GoodsItemBinder implements ViewBinder.BindListener {
    final OrderDetailActivity activity;

    GoodsItemBinder(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean beforeBind(ViewHolder viewHolder, int i, Object o) {
        // Always true, so every row is rebound even when its data has not changed.
        return true;
    }

    @Override
    public void onBind(ViewHolder viewHolder, View view, Object o, int i) {
        // retryCount holds the order Status that OrderDetailBinder.onBind copies in, so this check
        // is only current once the detail header has been bound.
        if (activity.retryCount == 4) {
            Map map = (Map) o;
            TextView reviewStateText = (TextView) viewHolder.getView(R.id.order_detail_goods_item_textView_comment);
            // IsReviewed must be present and numeric: a missing key throws NullPointerException
            // and non-numeric text throws NumberFormatException.
            boolean reviewed = Integer.parseInt(map.get("IsReviewed").toString()) == 1;
            if (reviewed) {
                reviewStateText.setVisibility(View.GONE);
                reviewStateText.setBackgroundResource(R.drawable.order_detail_reviewed);
                reviewStateText.setTextColor(0xff969696);
            } else {
                reviewStateText.setVisibility(View.VISIBLE);
                reviewStateText.setTextColor(0xffffffff);
                reviewStateText.setBackgroundResource(R.drawable.order_detail_review);
                reviewStateText.setOnClickListener(new ReviewClickListener(this, map));
            }
        }
    }

    @Override
    public void onTextBound(View view, String s) {
        // Views with any other id keep the text the binder already set.
        switch (view.getId()) {
            case R.id.order_detail_goods_item_textView_num:
                ((TextView) view).setText("数量：" + s);
                break;
            case R.id.order_detail_goods_item_textView_total:
                ((TextView) view).setText("小计：￥" + s);
                break;
        }
    }
}
