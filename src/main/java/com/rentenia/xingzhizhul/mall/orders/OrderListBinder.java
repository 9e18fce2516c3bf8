/*
 * Fills one order-list row from an OrderEntity: the order number, an HTML-formatted total with its
 * payment source, the quantity, the time and a colour for the status. The row's parent layout is
 * tagged with the order number and given an OrderItemClickListener, which reads that tag back to
 * open the detail screen.
 */
package com.rentenia.xingzhizhul.mall.orders;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.net.entity.OrderEntity;
import com.rentenia.xingzhizhul.weight.ViewBinder;
import com.rentenia.xingzhizhul.weight.ViewHolder;

class OrderListBinder implements ViewBinder.BindListener {
    final OrderListActivity activity;

    OrderListBinder(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean beforeBind(ViewHolder viewHolder, int i, Object o) {
        // Every row is rebound regardless of what it showed before.
        return true;
    }

    @Override
    public void onBind(ViewHolder viewHolder, View view, Object o, int i) {
        TextView totalText = (TextView) viewHolder.getView(R.id.order_list_item_textView_total);
        TextView stateText = (TextView) viewHolder.getView(R.id.order_list_item_textView_state);
        TextView	numText = (TextView) viewHolder.getView(R.id.order_list_item_textView_num);
        TextView	noText = (TextView) viewHolder.getView(R.id.order_list_item_textView_no);
        TextView	timeText = (TextView) viewHolder.getView(R.id.order_list_item_textView_time);

        OrderEntity order = (OrderEntity) o;
        noText.setText(String.format("订单号：%s", order.OrderNo));
        // Html.fromHtml lets one TextView show the amount and the payment source in two different
        // colours.
        totalText.setText(Html.fromHtml(String.format("订单总额：<font color='#FF3933'>￥%s</font><font color='#A3A3A2'>(%s)</font>", order.OrderTotalFee, order.PayFrom)));
        numText.setText(String.format("数量：%s", order.Num));
        timeText.setText(String.format("时间：%s", order.OrderTime));
        // The labels are distinct, so at most one of these ifs matches. An unknown label leaves
        // the existing colour, and a null OrderState throws NullPointerException.
        if (order.OrderState.equals("处理中"))
            stateText.setTextColor(0xffff0000);
        if (order.OrderState.equals("已发货"))
            stateText.setTextColor(0xff25AE5F);
        if (order.OrderState.equals("已关闭"))
            stateText.setTextColor(0xff999999);
        if (order.OrderState.equals("已完成"))
            stateText.setTextColor(0xff1A81CA);

        // The click target is the total text's parent, so the whole containing layout responds to
        // taps, not just the text.
        ViewGroup layout = (ViewGroup) totalText.getParent();
        layout.setTag(order.OrderNo);
        layout.setOnClickListener(new OrderItemClickListener(this));
    }

    @Override
    public void onTextBound(View view, String s) {

    }
}
