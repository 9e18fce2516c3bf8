/*
 * Shows the current user's orders as a paged pull-to-refresh list, fetched by the phone number
 * stored in settings. onCreate sets up the adapter and the header-refresh and footer-load-more
 * listeners, then starts a header refresh. loadPage sends each page request with an
 * OrderListCallback, and handleListResponse adds the parsed orders, clearing the list first when
 * page 1 comes back. The static refreshNeeded flag lets other code ask for a reload from page 1 on
 * the next onResume. allLoaded stops any further appends once the last page has arrived.
 */
package com.rentenia.xingzhizhul.mall.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.util.SettingsPrefs;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.net.entity.OrderEntity;
import com.rentenia.xingzhizhul.net.entity.ResultEntity;
import com.rentenia.xingzhizhul.weight.ListBindingAdapter;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;

public class OrderListActivity extends BaseActivity {
    /**
     * Static, so code outside this activity can request a reload; onCreate clears it and onResume
     * consumes it.
     */
    public static boolean refreshNeeded;
    PullToRefreshView refreshView;
    private ListView listView;
    private LinearLayout emptyView;
    private TextView emptyButton;
    private ListBindingAdapter adapter;
    private TextView backButton;
    Activity activity;
    private String phone;
    /**
     * Page number of the latest response, taken from the server rather than counted locally.
     */
    int currentPage = 1;
    private int pageSize = 10;
    /**
     * While this is true, handleListResponse ignores every response, including a page-1 reply;
     * onResume resets it together with currentPage.
     */
    boolean allLoaded = false;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, OrderListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity = this;
        this.setContentView(R.layout.order_list);
        StatService.onEvent(this, "5007", "pass", 1);
        StatService.onEvent(this, "5007", "eventLabel", 1);
        // The phone number is read once, here, and used for every page request; onResume does not
        // read it again.
        this.phone = SettingsPrefs.getString2("shl_user_phone");
        this.backButton = (TextView)this.findViewById(R.id.order_list_textView_back);
        this.refreshView = (PullToRefreshView)this.findViewById(R.id.pullToRefresh);
        this.listView = (ListView)this.findViewById(R.id.order_list_listView_list);
        this.emptyView = (LinearLayout)this.findViewById(R.id.empty);
        this.emptyButton = (TextView)this.findViewById(R.id.Btn);
        refreshNeeded = false;
        this.backButton.setOnClickListener(new BackClickListener2(this));
        this.emptyButton.setOnClickListener(new BackToMainClickListener(this));
        this.adapter = new ListBindingAdapter(this, R.layout.order_list_item, "order_list_item_view_mapping");
        this.adapter.setItemClickListener(new OrderListBinder(this));
        this.refreshView.setOnHeaderRefreshListener(new OrderRefreshListener(this));
        this.refreshView.setOnFooterRefreshListener(new OrderLoadMoreListener(this));
        this.listView.setAdapter(this.adapter);
        WaitingDialog.show(this);
        // The waiting dialog shown above is dismissed in handleListResponse once a response has
        // parsed.
        this.refreshView.startHeaderRefresh();
        App.logEvent(this, "4012");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refreshNeeded) {
            this.allLoaded = false;
            this.currentPage = 1;
            this.loadPage(this.currentPage);
            refreshNeeded = false;
        }

    }

    final void handleListResponse(String jsonResponse) {
        if (!this.allLoaded) {
            Gson gson = new Gson();

            try {
                ResultEntity result = gson.fromJson(jsonResponse, ResultEntity.class);
                // Taking the page number from the server keeps currentPage in step with what was
                // actually returned.
                this.currentPage = result.getCurrentPage();
                // Page 1 counts as a fresh load, so the old rows are dropped before the new ones
                // are added.
                if (this.currentPage == 1) {
                    this.adapter.clear();
                }

                int size = result.getContent().size();
                // Any empty page, not only the first, switches to the empty view and hides the
                // list, including rows already loaded.
                if (size > 0) {
                    for (int i = 0; i < size; ++i) {
                        OrderEntity order = gson.fromJson(result.getContent().get(i), OrderEntity.class);
                        this.adapter.add(order);
                    }

                    this.adapter.notifyDataSetChanged();
                    this.emptyView.setVisibility(View.GONE);
                    this.refreshView.setVisibility(View.VISIBLE);
                    // Example: with pageTotal 3, receiving page 3 sets allLoaded and shows the
                    // 内容加载完毕 toast; with pageTotal 1, page 1 sets the flag but skips the toast.
                    if (result.getCurrentPage() == result.getPageTotal()) {
                        this.allLoaded = true;
                    }

                    if (result.getCurrentPage() == result.getPageTotal() && result.getPageTotal() != 1) {
                        ToastUtils.showAppToast("内容加载完毕");
                    }
                } else {
                    this.emptyView.setVisibility(View.VISIBLE);
                    this.refreshView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure returns before the dismiss call, so the waiting dialog stays up.
                return;
            }

            WaitingDialog.dismiss();
        }
    }

    /**
     * Requests the given page; the argument also goes to the callback, where 1 means a refresh.
     */
    void loadPage(int page) {
        ApiClient.getInstance().getOrderListByMobile(this.phone, page, this.pageSize, new OrderListCallback(this, page));
    }
}
