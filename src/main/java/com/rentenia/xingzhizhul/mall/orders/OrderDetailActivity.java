/*
 * Shows a single order. start puts the order number in the intent, and onCreate hides the content,
 * shows a waiting dialog and requests the order detail with an OrderDetailLoadCallback.
 * bindOrderDetail maps the msg object onto the whole window through ViewBinder and
 * order_detail_view_mapping, reveals the content and rebuilds the goods rows from OrderItemList.
 * onResume requests the detail again, so the data is reloaded whenever the screen comes back to
 * the foreground.
 */
package com.rentenia.xingzhizhul.mall.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenia.utils.JsonUtil;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.ViewBinder;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends BaseActivity {
    private LinearLayout itemsLayout;
    private LinearLayout rootLayout;
    LinearLayout bottomLayout;
    private TextView backButton;
    String orderNo;
    private LayoutInflater inflater;
    Activity activity;
    int retryCount;
    boolean loaded;
    int page = 1;

    public static void start(Activity activity, String orderNo) {
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity = this;
        this.inflater = LayoutInflater.from(this);
        this.setContentView(R.layout.order_detail);
        // The orderNo key must match the one start writes; if the activity is launched with no
        // extras at all, getExtras returns null and this line throws.
        this.orderNo = this.getIntent().getExtras().getString("orderNo");
        this.bottomLayout = (LinearLayout)this.findViewById(R.id.topic_detail_linearLayout_bottom);
        this.itemsLayout = (LinearLayout)this.findViewById(R.id.order_detail_linearLayout_items);
        this.rootLayout = (LinearLayout)this.findViewById(R.id.order_detail_linearLayout_root);
        // The content stays hidden until bindOrderDetail makes it visible after the data is bound.
        this.rootLayout.setVisibility(View.GONE);
        WaitingDialog.show(this.activity);
        this.backButton = (TextView)this.findViewById(R.id.order_detail_textView_back);
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.initNetworkLayout();
        App.logEvent(this.activity, "4011");
    }

     final void initNetworkLayout() {
        ApiClient.getInstance().getOrderDetail(this.orderNo, new OrderDetailLoadCallback(this));
    }

    /**
     * Expects a JSON object holding an object named msg and an array named OrderItemList; the cast
     * below throws ClassCastException if the body is not a JSON object.
     */
    void bindOrderDetail(String jsonResponse) {
        View rootView = this.getWindow().getDecorView();
        JsonObject json1 = (JsonObject)(new JsonParser()).parse(jsonResponse);
        Map<String, Object> date = JsonUtil.toMap(json1.getAsJsonObject("msg"));
        List<Map<String, Object>> list = JsonUtil.toMapList(json1.getAsJsonArray("OrderItemList"));
        ViewBinder.bind(rootView, date, 0, "order_detail_view_mapping", new OrderDetailBinder(this));
        this.rootLayout.setVisibility(View.VISIBLE);
        // The dialog is dismissed only once parsing and header binding have succeeded; an
        // exception earlier in this method leaves it on screen.
        WaitingDialog.dismiss();
        this.renderItems(list);
        App.logEvent(this.activity, "4014");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so a fresh launch sends the detail request
        // twice, and each reply rebinds the screen.
        this.initNetworkLayout();
    }

    private void renderItems(List<Map<String, Object>> items) {
        GoodsItemBinder binder = new GoodsItemBinder(this);
        // Clearing first makes repeated loads from onResume replace the item rows instead of
        // adding duplicates.
        this.itemsLayout.removeAllViews();
        int size = items.size();

        for(int i = 0; i < size; ++i) {
            Map<String, Object> item = items.get(i);
            View itemView = this.inflater.inflate(R.layout.order_detail_goods_item, null);
            View divider = new View(this.activity);
            // -2 is LayoutParams.WRAP_CONTENT for the width, and the height of 1 pixel makes the
            // divider a thin line.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, 1);
            divider.setBackgroundColor(-4143415);
            divider.setLayoutParams(params);
            // A divider is added before each row, including the first, so the list begins with a
            // line and has no line after the last row.
            this.itemsLayout.addView(divider);
            this.itemsLayout.addView(itemView);
            ViewBinder.bind(itemView, item, i, "order_detail_goods_item_view_mapping", binder);
        }

    }

    void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
