/*
 * Shows a price and a title for unlocking one private chat item, then pays for it by message id.
 * launchBuyMessage stores the result callback in a static field and passes the type, id and price
 * as extras. onCreate builds the screen from those extras and wires the two payment buttons and
 * the close button to listener objects. payForMessage sends the request, and initNetworkLayout
 * runs the callback, shows a toast and finishes.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.PayBaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import app.util.AppUtils;

public class PayChatBuyMsgDialog extends PayBaseActivity {

	int messageId;
	// 金额
	private TextView moneyLabel;
	// 标题
	private TextView titleLabel;

	/**
	 * Static, so a later launch replaces the callback stored by an earlier one.
	 */
	static PayDialog.PayCallback payCallBack = null;

	/**
	 * 展示支付的界面先
	 */
	public static void launchBuyMessage(Context mContext, PayDialog.PayCallback mCallBack, int messageId, double price, int messageType) {
		Intent intent = new Intent(mContext, PayChatBuyMsgDialog.class);
		payCallBack = mCallBack;
		intent.putExtra("type", messageType);
		intent.putExtra("msgId", messageId);
		intent.putExtra("money", price);
		mContext.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pay_buymsg_dialog);

		// Defaults to 0 when the extra is missing.
		messageId = getIntent().getIntExtra("msgId", 0);

		moneyLabel = (TextView) findViewById(R.id.moneyTv);
		double price = getIntent().getDoubleExtra("money", 0);
		// The price is formatted by AppUtils.formatDouble and suffixed with 元.
		moneyLabel.setText(AppUtils.formatDouble(price) + "元");

		titleLabel = (TextView) findViewById(R.id.titleTv);

		int type = getIntent().getIntExtra("type", 0);

		// Types 9 to 12 each set a title; any other value keeps the layout's own title.
		switch (type) {
		case 9:
			titleLabel.setText("查看私密图片");
			break;
		case 10:
			titleLabel.setText("查看私密视频");
			break;
		case 11:
			titleLabel.setText("查看私密语音");
			break;
		case 12:
			titleLabel.setText("查看私密消息");
			break;
		}

		//支付宝
		findViewById(R.id.alipay).setOnClickListener(new ChatBuyDialogOneClickListener(this));
		//微信
		findViewById(R.id.wxpay).setOnClickListener(new ChatBuyDialogTwoClickListener(this));

		//关闭
		findViewById(R.id.closeIv).setOnClickListener(new ChatBuyDialogCloseListener(this));
		
		StatService.onEvent(this, "5083", "pass", 1);
		StatService.onEvent(this, "5083", "eventLabel", 1);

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

		ToastUtils.showAppToast("恭喜你，支付成功！");
		finish();
	}

	/**
	 * 支付
	 */
	public void payForMessage(int type) {

		// type goes first to topicPayMsg along with the stored messageId; the callback also
		// receives it.
		WaitingDialog.show(this);

		ApiClient.getInstance().topicPayMsg(type, messageId, new BuyMsgPayCallback(this, type));
	}

}
