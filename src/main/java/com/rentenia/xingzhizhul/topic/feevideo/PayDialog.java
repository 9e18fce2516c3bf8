/*
 * Activity shown as a package-purchase dialog. onCreate binds two package menus, two payment
 * buttons and two close controls, then requests the item list. The root layout is hidden right
 * after that request starts. submitMenuPay places an order with pageSize and the chosen index, and
 * initNetworkLayout is the success path: it notifies the static payCallback, shows a toast and
 * closes. The callback is static, so it is shared across launches and replaced by each
 * startWithCallback call, while start7 leaves the previous one in place.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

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

public class PayDialog extends PayBaseActivity {
	private RelativeLayout menuLayout1, menuLayout2;
	TextView priceText1, priceText2, titleText1, titleText2;
	ImageView productImage1, productImage2, checkBox1, checkBox2;
	/**
	 * Static so it reaches the new activity without going through the Intent; only
	 * startWithCallback sets it, and nothing here clears it.
	 */
	static PayCallback payCallback = null;
	/**
	 * Sent as the first argument of topicPayWithType in every order and not changed in this class.
	 */
	int pageSize = 5;
	List<ProductDetailRankEntity> rankList = null;

	public static void startWithCallback(Activity c, PayCallback payCallback2) {
		Intent in = new Intent(c, PayDialog.class);
		PayDialog.payCallback = payCallback2;
		c.startActivity(in);
	}
	public static void start7(Activity c) {
		Intent in = new Intent(c, PayDialog.class);
		c.startActivity(in);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_dialog);
		
		menuLayout1 = (RelativeLayout) findViewById(R.id.payMenus1);
		menuLayout2 = (RelativeLayout) findViewById(R.id.payMenus2);
		
		checkBox1 = (ImageView) findViewById(R.id.cb1);
		checkBox2 = (ImageView) findViewById(R.id.cb2);
		
		productImage1 = (ImageView) findViewById(R.id.iv1);
		productImage2 = (ImageView) findViewById(R.id.iv2);

		priceText1 = (TextView) findViewById(R.id.priceTV1);
		priceText2 = (TextView) findViewById(R.id.priceTV2);

		titleText1 = (TextView) findViewById(R.id.tv1);
		titleText2 = (TextView) findViewById(R.id.TV2);

		
		findViewById(R.id.payMenus1).setOnClickListener(
				new PayDialogSelectFirstListener(this));
		findViewById(R.id.payMenus2).setOnClickListener(
				new PayDialogSelectSecondListener(this));
		findViewById(R.id.alipay).setOnClickListener(
				new PayDialogPayTypeOneListener(this));
		findViewById(R.id.wxpay).setOnClickListener(
				new PayDialogPayTypeTwoListener(this));
		findViewById(R.id.closeIv).setOnClickListener(
				new PayDialogCloseListener(this));
		findViewById(R.id.RlParent).setOnClickListener(
				new PayDialogCancelListener(this));
		this.loadRankList();
		// Nothing in this class makes the root visible again after this.
		findViewById(R.id.RlParent)
				.setVisibility(View.INVISIBLE);
	}

	/**
	 * A waiting dialog is shown first, and clickIndex goes both to the request and to
	 * PayDialogOrderCallback.
	 */
	public void submitMenuPay(int clickIndex) {
		WaitingDialog.show(this);
		ApiClient.getInstance().topicPayWithType(pageSize, clickIndex,
				new PayDialogOrderCallback(this, clickIndex));
	}

	public void loadRankList() {
		WaitingDialog.show(this);
		ApiClient.getInstance().getTopicPayItems(
				new RechargeListCallback2(this));
	}

	@Override
	public void initNetworkLayout() {
		super.initNetworkLayout();
		if (payCallback != null) {
			payCallback.onComplete();
		}
		ToastUtils.showAppToast("恭喜你，套餐购买成功！");
		finish();
	}

	/**
	 * Implemented by callers that must react once a purchase through this dialog succeeds.
	 */
	public static interface PayCallback {

		/**
		 * 付款成功后的回调。
		 */
		public void onComplete();
	}
}
