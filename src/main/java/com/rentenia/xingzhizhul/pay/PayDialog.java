/*
 * Package purchase popup with two menu rows and Alipay and WeChat buttons. onCreate looks the row
 * views up into package-private fields, within reach of the listener and callback classes in this
 * package, then requests the price list and hides the root view. createOrder posts amount and the
 * pay type through ApiClient with PayDialogOrderCallback, and initNetworkLayout runs the static
 * callback and closes. PaymentCallback, declared here, is the completion hook that the other pay
 * screens in this package also store.
 */
package com.rentenia.xingzhizhul.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.PayBaseActivity;
import com.rentenia.xingzhizhul.mall.detail.ProductDetailRankEntity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import java.util.List;

/**
 * 套餐购买弹窗
 *
 */
public class PayDialog extends PayBaseActivity {

    /**
     * Static because an Intent cannot carry it; startWithCallback sets it and start leaves it as
     * it is.
     */
    static PaymentCallback callback = null;
    private RelativeLayout menuLayout1;
    private RelativeLayout menuLayout2;
    ImageView checkBox1;
    ImageView checkBox2;
    ImageView productIcon1;
    ImageView productIcon2;
    TextView priceText1;
    TextView priceText2;
    TextView titleText1;
    TextView titleText2;
    /**
     * Sent as the first argument of topicPayWithType; starts at 5, and nothing in this class
     * changes it.
     */
    int amount = 5;

    List<ProductDetailRankEntity> productRanks = null;

    public static void startWithCallback(Activity activity, PaymentCallback callback) {
        Intent intent = new Intent(activity, PayDialog.class);
        PayDialog.callback = callback;
        activity.startActivity(intent);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PayDialog.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_dialog);

        menuLayout1 = (RelativeLayout) findViewById(R.id.payMenus1);
        menuLayout2 = (RelativeLayout) findViewById(R.id.payMenus2);
        checkBox1 = (ImageView) findViewById(R.id.cb1);
        checkBox2 = (ImageView) findViewById(R.id.cb2);
        productIcon1 = (ImageView) findViewById(R.id.iv1);
        productIcon2 = (ImageView) findViewById(R.id.iv2);
        priceText1 = (TextView) findViewById(R.id.priceTV1);
        priceText2 = (TextView) findViewById(R.id.priceTV2);
        titleText1 = (TextView) findViewById(R.id.tv1);
        titleText2 = (TextView) findViewById(R.id.TV2);

        // Each menu row, pay button and the close icon gets its own listener class holding this
        // dialog.
        findViewById(R.id.payMenus1).setOnClickListener(new PayDialogSelectFirstListener(this));
        findViewById(R.id.payMenus2).setOnClickListener(new PayDialogSelectSecondListener(this));
        findViewById(R.id.alipay).setOnClickListener(new PayDialogFirstPayListener(this));
        findViewById(R.id.wxpay).setOnClickListener(new PayDialogSecondPayListener(this));
        findViewById(R.id.closeIv).setOnClickListener(new PayDialogCloseListener(this));
        // A tap on the root area goes to PayDialogDismissListener.
        findViewById(R.id.RlParent).setOnClickListener(new PayDialogDismissListener(this));
        loadProducts();
        // Hidden after the price request is sent, while the waiting dialog is still showing.
        findViewById(R.id.RlParent).setVisibility(View.INVISIBLE);
    }

    public void createOrder(int payType) {
        WaitingDialog.show(this);
        // PayDialogOrderCallback receives this dialog and the same pay type used for the request.
        ApiClient.getInstance().topicPayWithType(amount, payType, new PayDialogOrderCallback(this, payType));
    }

    public void loadProducts() {
        WaitingDialog.show(this);
        ApiClient.getInstance().getTopicPayItems(new PayDialogPriceListCallback(this));
    }

    @Override
    public void initNetworkLayout() {
        // Runs the static callback if one was given, shows the success toast and closes the popup.
        super.initNetworkLayout();

        if (callback != null) {
            callback.onComplete();
        }
        ToastUtils.showAppToast("恭喜你，套餐购买成功！");
        PayDialog.this.finish();
    }

    /**
     * Completion hook passed in by callers of the pay screens; each screen keeps it in a static
     * field and calls onComplete from initNetworkLayout before closing.
     */
    public interface PaymentCallback {
        public void onComplete();
    }
}
