/*
 * Activates VIP for a phone number: the user requests a verification code, then submits the number
 * together with the code. sendVerifyCode checks the number, starts a per-second CountdownTask on
 * the shared Timer and calls sendInitVipVerifyCode. verifyPhone checks the number and the code,
 * then calls initVip with RegisterCallback behind a WaitingDialog. onResume posts the keyboard
 * task to the handler.
 */
package com.rentenia.xingzhizhul.mine.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VipVerifyActivity extends Activity implements View.OnClickListener {

	private TextView backTv;// 返回按钮
	EditText phoneInput;
	private EditText codeEdit;// 验证码
	TextView getCodeTv;
	private TextView verifyPhoneTv;// 激活验证

	InputMethodManager inputMethodManager;
	/**
	 * Reset to 60 on each accepted send, just before the timer starts.
	 */
	int countdown = 60;// 60秒
	// 计时器
	Timer timer = new Timer();
	/**
	 * A new task is built for each send because a TimerTask can be scheduled only once; the Timer
	 * is shared across sends.
	 */
	TimerTask countdownTask;// 用来控制倒计时
	int pendingCount = 0;

	public static void launch(Activity activity) {
		activity.startActivity(new Intent(activity, VipVerifyActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.vip_ver_activity);

		StatService.onEvent(VipVerifyActivity.this, "5025", "pass", 1);
		StatService.onEvent(VipVerifyActivity.this, "5025", "eventLabel", 1);

		phoneInput = (EditText) findViewById(R.id.username);
		phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);

		codeEdit = (EditText) findViewById(R.id.pwdCode);
		getCodeTv = (TextView) findViewById(R.id.getcode);
		getCodeTv.setOnClickListener(new VerifyClickListener(this));

		verifyPhoneTv = (TextView) findViewById(R.id.verifyPhoneTv); // 激活验证
		verifyPhoneTv.setOnClickListener(this);

		backTv = (TextView) findViewById(R.id.l_back);
		backTv.setOnClickListener(this);

		phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
		inputMethodManager = (InputMethodManager) getSystemService(VipVerifyActivity.this.INPUT_METHOD_SERVICE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.l_back:
			finish();
			break;
		case R.id.verifyPhoneTv:
			verifyPhone();
			break;
		default:
			break;
		}
	}

	// 发送验证码
	final void sendVerifyCode() {
		final String phoneNumber = phoneInput.getText().toString();
		if (TextUtils.isEmpty(phoneNumber)) {
			ToastUtils.showAppToast("请输入手机号");
		} else {
			// 验证手机号码格式，定义手机号的正则表达式
			Pattern patten = Pattern
					.compile("^[1]([3][0-9]{1}|21|59|58|57|56|55|53|52|51|50|47|[8][0-9]{1})[0-9]{8}$");
			// Stricter than verifyPhone: 11 digits starting with 1, where the next two must be 3x,
			// 8x or one of the listed codes. 13912345678 matches and 19912345678 does not.
			Matcher matcher = patten.matcher(phoneNumber);
			boolean rs = matcher.find();
			if (rs) {
				// 如果执行了请求，则先显示60秒倒计时
				getCodeTv.setVisibility(View.VISIBLE);
				// Disabled before the request starts, so repeated taps don't start another one.
				getCodeTv.setEnabled(false);
				getCodeTv.setBackgroundResource(R.drawable.getcode);
				// 用来控制点击获验证码
				countdownTask = new CountdownTask(this);

				countdown = 60;// 重置为60秒
				// Zero delay and a 1000 ms period: the first tick runs at once, then once per
				// second.
				timer.schedule(countdownTask, 0, 1000);// 执行计时
				ApiClient.getInstance().sendInitVipVerifyCode(phoneNumber,
						new VerifyCodeCallback(this));
			} else {
				ToastUtils.showAppToast("你的手机号码格式不正确！请重输");
			}
		}
	}

	// 激活
	private void verifyPhone() {
		String phoneNumber = phoneInput.getText().toString();
		if (TextUtils.isEmpty(phoneNumber)) {
			ToastUtils.showAppToast("请输入账号！");
		} else {
			// 验证手机号码格式，定义手机号的正则表达式
			Pattern patten = Pattern
					.compile("^[1]{1}[0-9]{10}$");
			// Only requires 1 followed by ten digits, so 19912345678 passes here even though
			// sendVerifyCode rejects it.
			Matcher matcher = patten.matcher(phoneNumber);
			boolean rs = matcher.find();
			if (!rs) {
				ToastUtils.showAppToast("你的手机号码格式不正确！请重输");
			} else if (TextUtils.isEmpty(codeEdit.getText().toString())) {
				ToastUtils.showAppToast("请输入验证码！");
			} else {
				WaitingDialog.show(this);
				// initVip takes the code first and the phone number second.
				ApiClient.getInstance().initVip(
						codeEdit.getText().toString(), phoneNumber,
						new RegisterCallback(this));
			}
		}
	}

	/**
	 * Field initializers run at construction, so both the Runnable and the Handler exist before
	 * onResume; the no-argument Handler binds to the looper of the thread that builds the
	 * activity.
	 */
	Runnable keyboardTask = new ShowKeyboardTask(this);
	Handler handler = new Handler();

	@Override
	public void onResume() {
		super.onResume();
		// Posting runs the task on a later pass of the message loop, after onResume has returned.
		handler.post(keyboardTask);
	}
}
