/*
 * Tip dialog for a video topic. start8 checks the session first: logged-out users are sent to
 * login with a toast, and others get this activity with the topic id and a static success
 * callback. onCreate wires the amount controls, two pay buttons and close, and records an
 * analytics event. submitAward sends the typed amount with the chosen pay type. initNetworkLayout
 * is the success path: it notifies the callback, shows a toast and closes.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.PayBaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.register.LoginActivity;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

public class PayVideoAwardDialog extends PayBaseActivity {

	private ImageView minusIv, plusIv;
	EditText numberEt;
	/**
	 * Static, so the latest start8 call replaces the callback of any earlier launch.
	 */
	static PayDialog.PayCallback payCallback = null;
	int tipTopicId;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no dialog is alive.
	 */
	public static PayVideoAwardDialog instance3 = null;

	public static void start8(Context c, PayDialog.PayCallback payCallback2,
			int tipTopicId) {
		if (!UserSession.getInstance().isLoggedIn()) {
			// 尚未登录，提示登录
			LoginActivity.launch(c);
			ToastUtils.showAppToast("登录后才能打赏哦~”");
		} else {
			Intent in = new Intent(c, PayVideoAwardDialog.class);
			PayVideoAwardDialog.payCallback = payCallback2;
			in.putExtra("tipTopicId", tipTopicId);
			c.startActivity(in);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance3 = this;
		setContentView(R.layout.pay_videoaward_dialog);
		// Falls back to topic id 0 if the extra is missing.
		tipTopicId = getIntent().getIntExtra("tipTopicId", 0);
		minusIv = (ImageView) findViewById(R.id.ivMinus);
		plusIv = (ImageView) findViewById(R.id.ivPlus);
		numberEt = (EditText) findViewById(R.id.et_number);
		// Puts the cursor after any amount already in the field.
		numberEt.setSelection(numberEt.getText().toString().length());

		minusIv.setOnClickListener(new PayVideoAwardDecreaseListener(this));
		plusIv.setOnClickListener(new PayVideoAwardIncreaseListener(this));

		this.findViewById(R.id.alipay).setOnClickListener(
				new PayVideoAwardOneListener(this));
		this.findViewById(R.id.wxpay).setOnClickListener(
				new PayVideoAwardTwoListener(this));
		this.findViewById(R.id.closeIv).setOnClickListener(
				new PayVideoAwardCloseListener(this));

		StatService.onEvent(this, "5083", "pass", 1);
		StatService.onEvent(this, "5083", "eventLabel", 1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance3 = null;
	}

	public void submitAward(int clickIndex) {
		WaitingDialog.show(this);
		String tip = numberEt.getText().toString();
		// An empty field is reset to "1" for display, but tip stays empty, so Double.valueOf
		// throws and tipDouble keeps 1.0. For example, "" and "abc" both send 1.0, while "5" sends
		// 5.0.
		if (TextUtils.isEmpty(tip)) {
			numberEt.setText("1");
		}
		double tipDouble = 1.0;
		try {
			tipDouble = Double.valueOf(tip);
		} catch (Exception e) {
		}

		ApiClient.getInstance().topicTip(clickIndex, tipDouble, tipTopicId,
				new PayVideoAwardOrderCallback(this, clickIndex));
	}

	@Override
	public void initNetworkLayout() {
		super.initNetworkLayout();
		if (payCallback != null) {
			payCallback.onComplete();
		}
		ToastUtils.showAppToast("你已成功打赏~");

		finish();
	}
}
