/*
 * Base for screens that take payment, offering a flow that signs a server-supplied order and a
 * WeChat SDK flow. startAlipayPay extracts the order text, trade number and signing key from
 * tagged sections of the server response, appends fixed parameters, signs and URL-encodes the
 * result, then submitPayment runs PayRunnable on a new thread. startWechatPay builds a PayReq from
 * a JSON response and sends it through the API object registered in onCreate. Failures on either
 * path are reported by toast.
 */
package com.rentenia.xingzhizhul;

import app.pay.RsaSigner;
import com.rentenia.xingzhizhul.weight.DebugLog;

import android.os.Bundle;
import android.os.Handler;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PayBaseActivity extends BaseActivity {
    private IWXAPI wxApi;
    public static PayBaseActivity instance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        instance=this;
        // Created without an app id, then registered with AppKeys.wxAppId; startWechatPay depends
        // on this having run.
        wxApi= WXAPIFactory.createWXAPI(this,null);
        wxApi.registerApp(AppKeys.wxAppId);
	}
	

	
	public void initNetworkLayout(){
 	 }
	@Override
	protected void onDestroy() {
		super.onDestroy();
        instance=null;
	}
   private String tradeNo;
    
    /**
     * Requires all six tags; if any is missing it toasts and returns without paying. Example:
     * "<content>a=1</content><tradeNo>T9</tradeNo><privateKey>K</privateKey>" yields orderInfo
     * "a=1", tradeNo "T9" and key "K", after which orderInfo becomes
     * "a=1&service=...&return_url=\"m.alipay.com\"" plus the signature fields.
     */
    public void startAlipayPay(String result){
    	int startFlag = result.indexOf("<content>");
    	int endFlag = result.indexOf("</content>");
    	
    	int encryFlag = result.indexOf("<tradeNo>");
    	int encryEndFalg = result.indexOf("</tradeNo>");
    	
    	//订单key标记
    	int keyStartFlag = result.indexOf("<privateKey>");
    	int keyEndFlag = result.indexOf("</privateKey>");
    	
    	if (startFlag==-1||endFlag==-1||encryFlag==-1||encryEndFalg==-1||keyStartFlag==-1||keyEndFlag==-1) {
			ToastUtils.showAppToast("订单创建失败请检查网络！");
			return;
		}
    	// Moves each start index past its opening tag; the end indices already point at the
    	// closing tags, so substring returns only the inner text.
    	startFlag+=("<content>").length();
    	encryFlag+=("<tradeNo>").length();
    	keyStartFlag+=("<privateKey>").length();
    	String orderInfo=result.substring(startFlag, endFlag);
    	tradeNo=result.substring(encryFlag, encryEndFalg);
    	String key=result.substring(keyStartFlag, keyEndFlag);

		// 服务接口名称， 固定值
		orderInfo += "&" + "service=\"mobile.securitypay.pay\"";
		// 支付类型， 固定值
		orderInfo += "&" + "payment_type=\"1\"";
		// 参数编码， 固定值
		orderInfo += "&" + "_input_charset=\"utf-8\"";
		// 设置未付款交易的超时时间
		orderInfo += "&" + "it_b_pay=\"30m\"";		
		String returnUrl="m.alipay.com";
		orderInfo += "&" + "return_url=\"" + returnUrl + "\"";
		// replaceFirst takes a regular expression; "seller=" has no special characters and only
		// its first occurrence is renamed.
		orderInfo = orderInfo.replaceFirst("seller=", "seller_id=");
		DebugLog.logDebug("订单号为:"+tradeNo);
		DebugLog.logDebug("订单内容:"+orderInfo);
		// The signature covers every parameter appended above, so nothing may be added to
		// orderInfo before signing except sign and sign_type.
		String sign = RsaSigner.sign(orderInfo, key);
        DebugLog.logDebug("订单签名后的内容:"+sign);
		try {
			// Base64 signatures can contain '+', '/' and '=', which must be percent-encoded inside
			// the order string.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		orderInfo += "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
		submitPayment(orderInfo);
    }
    
    /**
     * Created with this activity during construction, so its Looper is that of the thread building
     * the activity.
     */
    Handler payHandler =new PayResultHandler(this);
	
    
//============================================================支付宝支付==============================    
	public void submitPayment(String orderInfo){
	       // Each call starts a new thread running PayRunnable, keeping the payment call off the
	       // UI thread.
	       DebugLog.logDebug("支付提交:"+orderInfo);
			final  Runnable payRunnable = new PayRunnable(this,orderInfo);

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	

	public void startWechatPay(String jsononReault) {
		// Payment needs the installed app's reported API level to reach 0x22000001; lower values,
		// or no app installed, end with a toast.
		boolean isPaySupported=wxApi.getWXAppSupportAPI()>=0x22000001;
		
		if (!isPaySupported) {
			ToastUtils.showAppToast("微信支付不可使用，请检查是否安装微信！");
			return;
		}
		try {
			DebugLog.logDebug("支付内容:"+jsononReault);
			JSONObject json=new JSONObject(jsononReault);
			// Only retcode 0 builds a request; any other code shows a network error. A missing
			// field throws JSONException and shows the parse-failure toast.
			if (null!=json&&json.getInt("retcode")==0) {
				PayReq pay = new PayReq();
				pay.appId=AppKeys.wxAppId;
				pay.partnerId=AppKeys.qqAppId;
				pay.prepayId=json.getString("prepayid");
				pay.nonceStr=json.getString("noncestr");
				pay.timeStamp=json.getString("timestamp");
				pay.packageValue=json.getString("package");
				pay.sign=json.getString("sign");
				pay.extData="app data";
				wxApi.sendReq(pay);
			}else{
				ToastUtils.showAppToast("网络错误！");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showAppToast("数据解析失败");
		}
	}
}
