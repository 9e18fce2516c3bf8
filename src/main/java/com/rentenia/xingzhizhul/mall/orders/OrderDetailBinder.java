/*
 * Binds the single order-detail header from a result map and wires up its action buttons. onBind
 * copies Status into activity.retryCount, which GoodsItemBinder also reads, and maps PayFrom to
 * activity.page, which PayClickListener passes on. It then shows or hides the pay,
 * confirm-receipt, tracking and divider views according to Status, PayState and IsDelete, and
 * hides the bottom bar when none of its children is left visible. onTextBound adds label prefixes
 * and colours the state text.
 */
package com.rentenia.xingzhizhul.mall.orders;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.ViewBinder;
import com.rentenia.xingzhizhul.weight.ViewHolder;

import java.util.Map;

class OrderDetailBinder implements ViewBinder.BindListener {
    final OrderDetailActivity activity;

    OrderDetailBinder(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean beforeBind(ViewHolder viewHolder, int i, Object o) {
        // Compares by reference, so rebinding is skipped only when the holder already holds this
        // very object; in that case listeners and visibility are not applied again.
        if (viewHolder.entity == o) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onBind(ViewHolder viewHolder, View view, Object o, int i) {
        Map result = (Map) o;
        // Every key read here must be present: a missing key throws NullPointerException, and
        // non-numeric text throws NumberFormatException.
        activity.retryCount = Integer.parseInt(result.get("Status").toString());
        int isDelete = Integer.parseInt(result.get("IsDelete").toString());
        int payState = Integer.parseInt(result.get("PayState").toString());
        String statusInfo = result.get("StatusInfo").toString();
        String type = result.get("PayFrom").toString();
        // page encodes the payment channel as 3 for Alipay, 4 for WeChat Pay, 5 for UnionPay and 1
        // for anything else; the pay button needs page greater than 1.
        if (type.equals("支付宝"))
            activity.page = 3;
        else if (type.equals("微信支付"))
            activity.page = 4;
        else if (type.equals("银联支付"))
            activity.page = 5;
        else
            activity.page = 1;
        // Captured here so PayClickListener hands this total to the pay screen when clicked.
        final double totalMoney = Double.parseDouble(result.get("TotalMoney").toString());

        final TextView payText = (TextView) viewHolder.getView(R.id.order_detail_textView_pay);
        final TextView delText = (TextView) viewHolder.getView(R.id.order_detail_textView_del);
        final TextView waycodeText = (TextView) viewHolder.getView(R.id.order_detail_textView_waycode);
        final TextView showTrackText = (TextView) viewHolder.getView(R.id.order_detail_textView_showTrack);
        final TextView completeText = (TextView) viewHolder.getView(R.id.order_detail_textView_complete);
        final LinearLayout trackLayout = (LinearLayout) viewHolder.getView(R.id.order_detail_linearLayout_track);
        final View trackView = viewHolder.getView(R.id.order_detail_view_line);
        final View trackLine = viewHolder.getView(R.id.order_detail_View_vertical_line);
        final View lineOne = viewHolder.getView(R.id.line1);
        final View lineTwo = viewHolder.getView(R.id.line2);
        final LinearLayout trackState = (LinearLayout) viewHolder.getView(R.id.order_detail_linearLayout_trackState);

        boolean hide = true;
        // For example, WeChat Pay (page 4) with PayState 1 shows the pay button, while page 1
        // never does, whatever the PayState.
        if (activity.page > 1 && payState == 1) {
            activity.showView(payText);
        }
        // Status 3 adds the confirm-receipt button, and statuses 3 and 4 both show the tracking
        // toggle, track state and dividers.
        if (activity.retryCount == 3) {
            activity.showView(completeText);
        }
        if (activity.retryCount == 4 || activity.retryCount == 3) {
            activity.showView(lineOne);
            activity.showView(lineTwo);
            activity.showView(trackState);
            activity.showView(showTrackText);
        }

        // For status 4 the receipt button and dividers are set to GONE after being shown above,
        // leaving only the tracking controls.
        if (activity.retryCount == 4) {
            completeText.setVisibility(View.GONE);
            lineOne.setVisibility(View.GONE);
            lineTwo.setVisibility(View.GONE);
            lineTwo.setVisibility(View.GONE);
        }


        // IsDelete 3 hides the pay button even if the check above showed it.
        if (isDelete == 3) {
            payText.setVisibility(View.GONE);
        }

        // 如果全部隐藏则底部布局也隐藏
        for (int j = 0; j < activity.bottomLayout.getChildCount(); j++) {
            // The loop stops at the first visible child, so a single visible button keeps the bar.
            View child = activity.bottomLayout.getChildAt(j);
            if (child.getVisibility() == View.VISIBLE) {
                hide = false;
                break;
            }
        }

        // This only hides the bar; nothing in this method makes it visible again.
        if (hide)
            activity.bottomLayout.setVisibility(View.GONE);

        // String.format prints a null FastCompany or WaybillCode as "null", and the combined text
        // is then parsed as HTML.
        waycodeText.setText(Html.fromHtml(String.format("%1$s\u3000运单编号：%2$s", result.get("FastCompany"), result.get("WaybillCode"))));
        // Listeners are attached whether or not their views are visible, and each one keeps this
        // binder so it can reach the activity.
        payText.setOnClickListener(new PayClickListener(this, totalMoney));

        delText.setOnClickListener(new HideOrderClickListener(this));

        // A single toggle instance holds all the track views, so repeated clicks flip the same
        // set.
        TrackToggleClickListener trackToggleClickListener = new TrackToggleClickListener(this, trackView, waycodeText, trackLine, trackLayout);
        showTrackText.setOnClickListener(trackToggleClickListener);

        completeText.setOnClickListener(new ReceiveClickListener(this));
    }

    @Override
    public void onTextBound(View view, String s) {
        switch (view.getId()) {
            case R.id.order_detail_textView_time:
                ((TextView) view).setText("下单日期：" + s);
                break;
            case R.id.order_detail_textView_total:
                ((TextView) view).setText("￥" + s);
                break;
            case R.id.order_detail_textView_state:
                // Any state label not listed here keeps the view's existing colour.
                if (s.equals("处理中"))
                    ((TextView) view).setTextColor(0xffff0000);
                else if (s.equals("已发货"))
                    ((TextView) view).setTextColor(0xff25AE5F);
                else if (s.equals("已关闭"))
                    ((TextView) view).setTextColor(0xff999999);
                else if (s.equals("已完成"))
                    ((TextView) view).setTextColor(0xff1A81CA);
                break;
            case R.id.order_detail_textView_from:
                ((TextView) view).setText("付款方式：" + s);
                break;
            case R.id.order_detail_textView_no:
                ((TextView) view).setText("订单编号：" + s);
                break;
            case R.id.order_detail_textView_msg:
                ((TextView) view).setText("留\u3000\u3000言：" + s);
                break;
            case R.id.order_detail_textView_postage:
                ((TextView) view).setText("￥" + s);
                break;
            case R.id.order_detail_textView_itemTotal:
                ((TextView) view).setText("￥" + s);
                break;
            case R.id.order_detail_textView_num:
                ((TextView) view).setText(String.format("共%s件", s));
                break;
            case R.id.order_detail_textView_waycode:
                ((TextView) view).setText("￥" + s);
                break;
        }
    }
}
