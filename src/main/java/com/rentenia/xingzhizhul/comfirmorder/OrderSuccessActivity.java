/*
 * Shows the screen after an order is created, either as a plain confirmation or as a payment page.
 * startOrder and startOrderWithPay pass the order id and, for payment, the pay type and amount.
 * onCreate picks the layout from the pay type and, when payment is needed, clicks the pay button
 * at once. requestPayment asks the server for payment data through OrderCreateCallback. Results
 * come back through onActivityResult as a pay_result string, and sendWxPayRequest turns a JSON
 * reply into a WeChat payment request.
 */
package com.rentenia.xingzhizhul.comfirmorder;

import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.AppKeys;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.mall.orders.OrderDetailActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.WebViewActivity;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderSuccessActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * Set in onCreate and cleared in onDestroy, so it points at the live screen only while that
     * screen exists and is null otherwise.
     */
    public static OrderSuccessActivity instance;

    @ViewInject(id = R.id.ll1)
    LinearLayout ll1;

    @ViewInject(id = R.id.ll2)
    LinearLayout ll2;

    @ViewInject(id = R.id.moneyTv)
    TextView moneyTv;

    @ViewInject(id = R.id.backTv)
    TextView backTv;

    @ViewInject(id = R.id.PayBt)
    TextView button;

    @ViewInject(id = R.id.tv1)
    TextView tv1;

    @ViewInject(id = R.id.tv2)
    TextView tv2;

    @ViewInject(id = R.id.lookOrderDetailBt)
    TextView lookOrderDetailBt;

    @ViewInject(id = R.id.backMallBt)
    TextView backMallBt;

    /**
     * Order id from the intent, used for the payment request and for the order detail screen.
     */
    String orderId;

    private static final String PAY_URL = "http://pay.shop.example/purchase.aspx";

    private IWXAPI wxApi;
    String pendingTag;

    /**
     * Pay type from the intent, defaulting to 1, which shows the confirmation layout without a pay
     * button. Type 4 sets up WeChat and type 5 labels the button for bank card payment.
     */
    int payType = 1;

    Handler payHandler = new PayResultHandler(this);

    public static void startOrder(Activity from, String orderId)
    {
        Intent intent = new Intent(from, OrderSuccessActivity.class);
        intent.putExtra("orderId", orderId);
        from.startActivity(intent);
    }


    /**
     * shouldPay is the amount shown on the payment layout. The order callback passes payAmount
     * minus discount.
     */
    public static void startOrderWithPay(Activity from, String orderId,
                                         int payType, double shouldPay)
    {
        Intent intent = new Intent(from, OrderSuccessActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("payType", payType);
        intent.putExtra("shouldPay", shouldPay);
        from.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.creat_order_success_activity);

        orderId = getIntent().getStringExtra("orderId");
        payType = getIntent().getIntExtra("payType", 1);

        // 设置推送tag
        String tagTemp = SettingsPrefs.getString2("shl_user_phone");
        if (!TextUtils.isEmpty(tagTemp)){
            XGPushManager.setTag(this, tagTemp);
        }

        backTv.setOnClickListener(this);
        button.setOnClickListener(this);
        lookOrderDetailBt.setOnClickListener(this);
        backMallBt.setOnClickListener(this);
        // wxApi is created and registered only for pay type 4, and sendWxPayRequest relies on it.
        if (payType == 4){
            wxApi = WXAPIFactory.createWXAPI(this, null);
            wxApi.registerApp(AppKeys.wxAppId);
            button.setText("微信支付");
        } else if (payType == 5){
            button.setText("银行卡银联支付");
        }

        if (payType == 1){
            button.setVisibility(View.GONE);
            ll1.setVisibility(View.GONE);
            tv1.setVisibility(View.GONE);

        }else{
            // The amount defaults to 0 when the extra is missing and is shown as-is after the
            // currency sign, so 100.0 displays as ￥100.0.
            double shouldPay = getIntent().getDoubleExtra("shouldPay", 0);
            moneyTv.setText("￥" + shouldPay);
            ll2.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
            // 自动点击去支付
            button.performClick();
        }

        App.trackEvent(this, "4010");

        // Logged-out users get a button that opens the membership page instead of closing this
        // screen; the backMallBt case in onClick matches this.
        if (!UserSession.getInstance().isLoggedIn()){
            backMallBt.setText("领取会员卡");
        }else{
            backMallBt.setText("返回商城");
        }
    }



    /**
     * Switches to the paid state after a successful payment. It hides the pay controls and shows
     * the success text and the back-to-mall button.
     */
    public void initNetworkLayout()
    {
        button.setVisibility(View.GONE);
        ll1.setVisibility(View.GONE);
        tv1.setVisibility(View.GONE);
        backMallBt.setVisibility(View.VISIBLE);
        ll2.setVisibility(View.VISIBLE);
        tv2.setVisibility(View.VISIBLE);
        tv2.setText("恭喜你，订单支付成功！");
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.backTv:
            finish();
            break;
        case R.id.PayBt:
            requestPayment();
            break;
        case R.id.lookOrderDetailBt:
            OrderDetailActivity.start(this, orderId);
            StatService.onEvent(this,"2023","pass",1);
            StatService.onEvent(this,"2023","eventLabel",1);
            finish();
            break;
        case R.id.backMallBt:

            if (!UserSession.getInstance().isLoggedIn()){
                WebViewActivity.launch(this,"http://wap.shop.example/Apps/vipintro.html","会员说明",1);

            }else{
                StatService.onEvent(this,"2024","pass",1);
                StatService.onEvent(this,"2024","eventLabel",1);
                finish();
            }
            break;

        default:
            break;
        }
    }


    /**
     * Shows the waiting dialog, then requests payment data for orderId; OrderCreateCallback
     * handles the reply.
     */
    public void requestPayment()
    {
        WaitingDialog.show(this);
        ApiClient.getInstance().doPay(orderId, new OrderCreateCallback(this));
    }

    /**
     * Runs PayRunnable with the order info on a new thread, off the UI thread.
     */
    public void launchPayTask(String orderinfo)
    {
        DebugLog.logDebug("支付提交:" + orderinfo);
        PayRunnable payRunnable = new PayRunnable(this, orderinfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static String payMessage = null;


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        instance = null;

    }

    public void storePayMessage(String payMessage)
    {
        this.payMessage = payMessage;
        OrderSuccessActivity.onPaymentDone();
    }

    public static void onPaymentDone()
    {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        System.out.println("requestCode=" + requestCode + "resultCode="
                + resultCode);
        // Returns without any toast when no result intent comes back.
        if (data == null)
        {
            return;
        }
        String msg = "";
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString("pay_result");
        // Only success changes the layout. Fail and cancel just show a toast, and any other string
        // is ignored.
        if (str.equalsIgnoreCase("success"))
        {
            msg = "支付成功!";
            ToastUtils.showAppToast(msg);
            initNetworkLayout();
        }
        else if (str.equalsIgnoreCase("fail"))
        {
            msg = "支付失败!";
            ToastUtils.showAppToast(msg);
        }
        else if (str.equalsIgnoreCase("cancel"))
        {
            msg = "取消了支付";
            ToastUtils.showAppToast(msg);
        }
    }

    private long currentTimeSeconds()
    {
        // Current time in whole seconds, with the milliseconds truncated.
        return System.currentTimeMillis() / 1000;
    }

    final void sendWxPayRequest(String jsonMsg)
    {
        IWXAPI msgApi = wxApi;

        // The installed WeChat must report an API level at or above this threshold. Otherwise the
        // user is told WeChat pay is unavailable.
        boolean isPaySupported = msgApi.getWXAppSupportAPI() >= 0x22000001;
        if (!isPaySupported)
        {
            ToastUtils.showAppToast("微信支付不可使用，请检查是否安装微信！");
        }
        else
        {

            try
            {
                DebugLog.logDebug("支付内容:" + jsonMsg);
                JSONObject json = new JSONObject(jsonMsg);
                // Only retcode 0 builds a request, and each PayReq field is copied from the reply.
                // A missing field throws into the catch, which shows a parse failure toast.
                if (json != null
                        && json.getInt("retcode") == 0)
                {
                    PayReq req = new PayReq();
                    req.appId = AppKeys.wxAppId;
                    req.partnerId = AppKeys.qqAppId;
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    req.extData = "app data"; // optional
                    msgApi.sendReq(req);
                }
                else
                {
                    ToastUtils.showAppToast("网络错误！");
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                ToastUtils.showAppToast("数据解析失败");
            }
        }
    }

}
