/*
 * Offers to send a gift of 99 roses to a named user and pays for it through one of two channels.
 * launchChat keeps the callback in a static field and passes the name and the user id as a string.
 * onCreate shows the name and wires the buttons to listener objects. sendGift posts the request
 * with the fixed typeMoney, and initNetworkLayout runs the callback, shows a toast and finishes.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.PayBaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

public class PayChatDialog extends PayBaseActivity {

	// 标志是否支付成功了
	int ispay;
	// 对方uid
	String targeruid;
	// 目标名字
	String targername;
	RelativeLayout RlParent;

	private TextView showTxt;
	// 提示文字
	private TextView namevalue;

	/**
	 * Fixed amount type, sent first by sendGift.
	 */
	int typeMoney = 9;

	/**
	 * Static, so a later launchChat replaces the callback stored by an earlier one.
	 */
	static PayDialog.PayCallback payCallBack = null;

	/**
	 * 展示支付的界面先
	 */
	public static void launchChat(Activity mAty, PayDialog.PayCallback mCallBack, String targername, int targeruid) {
		Intent intent = new Intent(mAty, PayChatDialog.class);
		payCallBack = mCallBack;
		intent.putExtra("username", targername);
		// The id travels as a string: 1024 becomes "1024".
		intent.putExtra("targetUserId", targeruid + "");
		mAty.startActivity(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pay_chat_dialog);

		// launchChat puts no "ispay" extra, so on that path this stays 0.
		ispay = getIntent().getIntExtra("ispay", 0);

		targeruid = getIntent().getStringExtra("targetUserId");
		targername = getIntent().getStringExtra("username");
		RlParent = (RelativeLayout) findViewById(R.id.RlParent);

		showTxt = (TextView) findViewById(R.id.bt);

		namevalue = (TextView) findViewById(R.id.userNameTv);

		// The name is HTML-encoded so characters such as < show as text instead of markup;
		// String.valueOf turns a missing name into "null".
		namevalue.setText(Html.fromHtml("<html>送 <font color='#ed5085' >" + TextUtils.htmlEncode(String.valueOf(targername)) + "</font> 99朵玫瑰花</html>"));
		showTxt.setOnClickListener(new PayChatShowListener(this));

		findViewById(R.id.alipay).setOnClickListener(new PayChatPayTypeOneListener(this));

		findViewById(R.id.wxpay).setOnClickListener(new PayChatPayTypeTwoListener(this));

		findViewById(R.id.closeIv).setOnClickListener(new PayChatCloseListener(this));
		
		StatService.onEvent(this, "5083", "pass", 1);
		StatService.onEvent(this, "5083", "eventLabel", 1);
	}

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
	 * 送礼
	 */
	public void sendGift(int ptype) {
		// Shows a waiting dialog, then sends typeMoney, the chosen ptype and the target id;
		// PayChatOrderCallback also receives ptype.
		WaitingDialog.show(this);
		ApiClient.getInstance().topicPayToUser(typeMoney, ptype, targeruid, new PayChatOrderCallback(this, ptype));
	}

}
