/*
 * Package purchase screen: the user picks a single fixed-price package (product type 7) or a
 * per-unit package (type 6) with a quantity, chooses WeChat (pay type 2) or Alipay (pay type 1)
 * and submits. The checkbox listeners in this package write productType, the quantity row
 * visibility and the total text straight into this activity's fields, while onClick updates
 * quantity and payType. createOrder sends these fields through ApiClient, and OrderCallback turns
 * the reply into a WeChat or Alipay payment on this activity. initNetworkLayout then runs the
 * static payCallback and closes the screen; the price list is requested once in onCreate.
 */
package com.rentenia.xingzhizhul.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.PayBaseActivity;
import com.rentenia.xingzhizhul.mall.detail.ProductDetailRankEntity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class PayActivity extends PayBaseActivity implements View.OnClickListener {

    @ViewInject(id = R.id.backTv)
    TextView backTv;
    @ViewInject(id = R.id.titleTv1)
    TextView titleText1;
    @ViewInject(id = R.id.titleTv2)
    TextView titleText2;
    @ViewInject(id = R.id.contentTv1)
    TextView contentText1;
    @ViewInject(id = R.id.contentTv2)
    TextView contentText2;
    @ViewInject(id = R.id.cb2)
    CheckBox multiBox;
    @ViewInject(id = R.id.cb1)
    CheckBox singleBox;
    @ViewInject(id = R.id.numdiver)
    View numDivider;
    @ViewInject(id = R.id.numLL)
    LinearLayout numLayout;
    @ViewInject(id = R.id.ivMinus)
    ImageView minusIcon;
    @ViewInject(id = R.id.etNum)
    TextView numText;
    @ViewInject(id = R.id.ivPlus)
    ImageView plusIcon;
    @ViewInject(id = R.id.chargeWx)
    ImageView wxChargeIcon;
    @ViewInject(id = R.id.chargeWXSelect)
    ImageView wxSelectIcon;
    @ViewInject(id = R.id.chargeAlipay)
    ImageView alipayChargeIcon;
    @ViewInject(id = R.id.chargeAlipaySelect)
    ImageView alipaySelectIcon;
    @ViewInject(id = R.id.tvTotalMoney)
    TextView totalMoneyText;
    @ViewInject(id = R.id.bSubmit)
    Button submitButton;
    @ViewInject(id = R.id.LL1)
    LinearLayout option1Layout;
    @ViewInject(id = R.id.LL2)
    LinearLayout option2Layout;

    /**
     * Read from the "tag" extra in onCreate; 1 opens with the quantity option selected, and any
     * other value, including the default 2, opens with the single option.
     */
    int openTag;
    /**
     * Units ordered for product type 6; onClick keeps it at 1 or above, and createOrder sends 1
     * instead for any other product type.
     */
    int quantity = 1;
    /**
     * 2 selects WeChat and 1 Alipay, the values OrderCallback branches on; WeChat is the starting
     * choice.
     */
    int payType = 2;
    /**
     * The starting 5 is overwritten by onCreate in both branches before any order can be sent;
     * afterwards only 6 or 7 is written.
     */
    int productType = 5;
    List<ProductDetailRankEntity> productRanks = null;
    /**
     * Per-unit price; the shown total is quantity × unitPrice, e.g. 4 × 5 gives "20元".
     */
    int unitPrice = 5;
    /**
     * Total shown for the single option, written as-is by SingleCheckListener.
     */
    int fixedPrice = 29;

    /**
     * 开启充值页
     *
     * @param activity
     */
    public static void startWithCallback(Activity activity,
                                         PayDialog.PaymentCallback callback, int tag) {
        Intent intent = new Intent(activity, PayActivity.class);
        // The callback is kept in a static field, not the Intent, and read later in
        // initNetworkLayout; start leaves any earlier value in place.
        payCallback = callback;
        intent.putExtra("tag", tag);
        activity.startActivity(intent);
    }

    static PayDialog.PaymentCallback payCallback = null;

    /**
     * 开启充值页
     *
     * @param activity
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PayActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity);

        // Defaults to 2 when the screen was opened with start, which puts no extra.
        openTag = getIntent().getIntExtra("tag", 2);

        // Listeners are attached before the setChecked calls below so those calls run them and set
        // the quantity row and total; the explicit productType writes cover a box that already had
        // that state, since no listener fires without a change.
        singleBox.setOnCheckedChangeListener(new SingleCheckListener(this));
        multiBox.setOnCheckedChangeListener(new MultiCheckListener(this));

        if (openTag == 1) {
            singleBox.setChecked(false);
            multiBox.setChecked(true);
            productType = 6;
        } else {
            singleBox.setChecked(true);
            multiBox.setChecked(false);
            productType = 7;
        }

        minusIcon.setOnClickListener(this);
        plusIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        wxChargeIcon.setOnClickListener(this);
        alipayChargeIcon.setOnClickListener(this);
        backTv.setOnClickListener(this);
        option1Layout.setOnClickListener(this);
        option2Layout.setOnClickListener(this);

        loadProducts();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bSubmit: // 立即支付
                createOrder(payType);
                break;
            case R.id.ivMinus:
                // Quantity never drops below 1; e.g. from 3 it becomes 2 and the total "10元" with
                // unitPrice 5.
                if (quantity > 1) {
                    quantity--;
                    numText.setText(quantity + "");
                    totalMoneyText.setText(quantity * unitPrice + "元");
                }
                break;
            case R.id.ivPlus:
                // No upper bound here; the total is recomputed from the new quantity each time.
                quantity++;
                numText.setText(quantity + "");
                totalMoneyText.setText(quantity * unitPrice + "元");
                break;
            case R.id.chargeWx:
                // The choice is shown by swapping the tick icon visibility and the box background
                // between the two pay options.
                payType = 2;
                alipaySelectIcon.setVisibility(View.INVISIBLE);
                wxSelectIcon.setVisibility(View.VISIBLE);
                wxChargeIcon.setBackgroundResource(R.drawable.charge_box_select);
                alipayChargeIcon.setBackgroundResource(R.drawable.charge_box_notselect);
                break;
            case R.id.chargeAlipay:
                payType = 1;
                alipaySelectIcon.setVisibility(View.VISIBLE);
                wxSelectIcon.setVisibility(View.INVISIBLE);
                alipayChargeIcon.setBackgroundResource(R.drawable.charge_box_select);
                wxChargeIcon.setBackgroundResource(R.drawable.charge_box_notselect);
                break;
            case R.id.backTv:
                finish();
                break;
            // Tapping an option row only checks its box; the checkbox listener does the rest of
            // the switch.
            case R.id.LL1:
                singleBox.setChecked(true);
                break;
            case R.id.LL2:
                multiBox.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * 生成微信支付、支付宝订单
     */
    public void createOrder(int payType) {
        // OrderCallback dismisses this waiting dialog on success and on failure.
        WaitingDialog.show(this);
        // Quantity is sent only for product type 6; e.g. quantity 3 with type 7 sends 1.
        ApiClient.getInstance().topicPay(productType, payType, productType == 6 ? quantity : 1, new OrderCallback(this, payType));
    }

    @Override
    public void initNetworkLayout() {
        // Runs payCallback if one was set, then shows the success toast and closes this screen.
        super.initNetworkLayout();

        if (payCallback != null) {
            payCallback.onComplete();
        }
        ToastUtils.showAppToast("恭喜你，套餐购买成功！");
        PayActivity.this.finish();
    }

    /**
     * 加载资费信息
     */
    public void loadProducts() {
        // The price list reply goes to PayActivityPriceListCallback along with this activity.
        WaitingDialog.show(this);
        ApiClient.getInstance().getTopicPayItems(new PayActivityPriceListCallback(this));
    }

}
