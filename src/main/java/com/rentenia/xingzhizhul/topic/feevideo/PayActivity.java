/*
 * Lets the user pick one of two package options, a quantity and a payment channel, then submits a
 * pay request. The launch tag picks the starting option and payType. The minus and plus buttons
 * keep payCount and the shown total in step, and submitOrder sends payType, payMethod and the
 * quantity. The result callback is held in a static field set by startWithCallback and is run from
 * initNetworkLayout, which also closes the screen.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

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
	TextView back;
	@ViewInject(id = R.id.titleTv1)
	TextView title1;
	@ViewInject(id = R.id.titleTv2)
	TextView title2;
	@ViewInject(id = R.id.contentTv1)
	TextView content1;
	@ViewInject(id = R.id.contentTv2)
	TextView content2;
	@ViewInject(id = R.id.cb2)
	CheckBox cbCloudPrice;
	@ViewInject(id = R.id.cb1)
	CheckBox cbPrice;
	@ViewInject(id = R.id.numdiver)
	View numdiver;
	@ViewInject(id = R.id.numLL)
	LinearLayout numLL;
	@ViewInject(id = R.id.ivMinus)
	ImageView ivMinus;
	@ViewInject(id = R.id.etNum)
	TextView etNum;
	@ViewInject(id = R.id.ivPlus)
	ImageView ivAdd;
	@ViewInject(id = R.id.chargeWx)
	ImageView ivWX;
	@ViewInject(id = R.id.chargeWXSelect)
	ImageView ivWxSelect;
	@ViewInject(id = R.id.chargeAlipay)
	ImageView ivAlipay;
	@ViewInject(id = R.id.chargeAlipaySelect)
	ImageView ivAlipaySelect;
	@ViewInject(id = R.id.tvTotalMoney)
	TextView tvTotalPrice;
	@ViewInject(id = R.id.bSubmit)
	Button bSubmit;
	@ViewInject(id = R.id.LL1)
	LinearLayout payItem1;
	@ViewInject(id = R.id.LL2)
	LinearLayout payItem2;

	/**
	 * Launch tag: 1 preselects cbCloudPrice with payType 6; any other value preselects cbPrice
	 * with payType 7.
	 */
	int payTag;

	int payCount = 1;
	/**
	 * Set to 1 after tapping chargeAlipay and to 2 after tapping chargeWx; it starts at 2.
	 */
	int payMethod = 2;
	int payType = 5;
	List<ProductDetailRankEntity> payProducts = null;
	/**
	 * Unit price for the total label; for example, 3 items show 15元.
	 */
	int payPrice = 5;
	int paySelectPrice = 29;
	/**
	 * Static so the launcher can hand the callback over before the activity exists; launch leaves
	 * whatever an earlier startWithCallback stored.
	 */
	static PayDialog.PayCallback payCallBack = null;

	public static void startWithCallback(Activity ac, PayDialog.PayCallback listener, int type) {
		Intent intent = new Intent(ac, PayActivity.class);
		payCallBack = listener;
		intent.putExtra("tag", type);

		ac.startActivity(intent);
	}

	public static void launch(Activity mAty) {

		Intent intent = new Intent(mAty, PayActivity.class);
		mAty.startActivity(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity);

		// Defaults to 2 when no tag is given, as with launch, which selects cbPrice.
		payTag = getIntent().getIntExtra("tag", 2);

		// Listeners are attached first so the setChecked calls below reach them whenever a box's
		// state changes; payType is assigned afterwards, so it overrides any value set in the
		// meantime.
		cbPrice.setOnCheckedChangeListener(new PayFixedPriceCheckedListener(this));

		cbCloudPrice.setOnCheckedChangeListener(new PayQuantityCheckedListener(this));

		if (payTag == 1) {
			cbPrice.setChecked(false);
			cbCloudPrice.setChecked(true);
			payType = 6;
		} else {
			cbPrice.setChecked(true);
			cbCloudPrice.setChecked(false);
			payType = 7;
		}

		ivMinus.setOnClickListener(this);
		ivAdd.setOnClickListener(this);
		bSubmit.setOnClickListener(this);

		ivWX.setOnClickListener(this);
		ivAlipay.setOnClickListener(this);
		back.setOnClickListener(this);

		payItem1.setOnClickListener(this);
		payItem2.setOnClickListener(this);

		loadProducts();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backTv:
			finish();
			break;
		case R.id.bSubmit:
			submitOrder(payMethod);
			break;
		case R.id.ivMinus:
			// Quantity never drops below 1; plus has no upper bound.
			if (payCount > 1) {
				payCount--;
				etNum.setText("" + payCount);
				tvTotalPrice.setText(payCount * payPrice + "元");
			}
			break;
		case R.id.ivPlus:
			payCount++;
			etNum.setText("" + payCount);
			tvTotalPrice.setText(payCount * payPrice + "元");
			break;
		case R.id.chargeAlipay:
			payMethod = 1;
			ivAlipaySelect.setVisibility(View.VISIBLE);
			ivWxSelect.setVisibility(View.INVISIBLE);
			ivAlipay.setBackgroundResource(R.drawable.charge_box_select);
			ivWX.setBackgroundResource(R.drawable.charge_box_notselect);
			break;
		case R.id.chargeWx:
			payMethod = 2;
			ivAlipaySelect.setVisibility(View.INVISIBLE);
			ivWxSelect.setVisibility(View.VISIBLE);
			ivWX.setBackgroundResource(R.drawable.charge_box_select);
			ivAlipay.setBackgroundResource(R.drawable.charge_box_notselect);
			break;
		// Tapping a row only checks its box, leaving the rest to the checked listeners.
		case R.id.LL1:
			cbPrice.setChecked(true);
			break;
		case R.id.LL2:
			cbCloudPrice.setChecked(true);
			break;

		default:
			break;
		}
	}

	/**
	 * Shows a waiting dialog, then sends payType, the channel and a quantity that counts only for
	 * payType 6: payCount 3 sends 3 under payType 6 but 1 under payType 7.
	 */
	public void submitOrder(int type) {

		WaitingDialog.show(this);

		ApiClient.getInstance().topicPay(payType, type, payType == 6 ? payCount: 1,
				new PayResultCallback(this, type));
	}

	/**
	 * Runs the stored callback if one is set, shows a success toast and closes the screen.
	 */
	@Override
	public void initNetworkLayout() {
		super.initNetworkLayout();
		if (payCallBack != null) {
			payCallBack.onComplete();
		}
		ToastUtils.showAppToast("恭喜你，套餐购买成功！");
		finish();
	}

	/**
	 * Fetches the pay options behind a waiting dialog; RechargeListCallback receives this
	 * activity.
	 */
	public void loadProducts() {
		WaitingDialog.show(this);
		ApiClient.getInstance().getTopicPayItems(new RechargeListCallback(this));
	}

}
