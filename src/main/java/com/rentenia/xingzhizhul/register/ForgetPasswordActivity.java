/*
 * Lets the user reset a forgotten password with a phone number, a verification code and a new
 * password. Two text watchers gate the controls: an eleven-digit number starting with 1 enables
 * the get-code view, and a password of six or more characters enables submit. Requesting a code
 * starts a one-second timer whose ticks are posted back to the UI thread to count down on that
 * view, while the code request goes out with a VerificationCallback. Submitting rechecks every
 * field before the reset request is sent.
 */
package com.rentenia.xingzhizhul.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPasswordActivity extends BaseActivity implements OnClickListener {

	EditText mobileEdit;

	private EditText codeInput;
	EditText passwordInput;

	/**
	 * Package-private, like mobileEdit, passwordInput, submitButton and the countdown fields,
	 * because the watcher and countdown classes in this package read or change them directly.
	 */
	TextView getCodeView;

	Button submitButton;

	/**
	 * Holds the task most recently scheduled; the UI updater cancels this reference when the count
	 * reaches zero.
	 */
	TimerTask countdownTask;

	/**
	 * Seconds still to show; it is reset to 60 before each schedule and decremented once per tick
	 * on the UI thread.
	 */
	int countdownSeconds = 60;

	private Timer timer = new Timer();

	private boolean passwordVisible = false;

	private ImageView passwordToggle;

	public static void launch(Activity context) {
		Intent i = new Intent(context, ForgetPasswordActivity.class);
		context.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpassactivity);


		mobileEdit = (EditText) findViewById(R.id._mobile);
		mobileEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Eleven characters is exactly the length the phone pattern demands, so the field cannot
		// hold a longer entry.
		mobileEdit.setFilters(new InputFilter[] { new LengthFilter(11) });

		codeInput = (EditText) findViewById(R.id._code);
		passwordInput = (EditText) findViewById(R.id._upass);

        getCodeView = (TextView) findViewById(R.id.getcode);
        getCodeView.setOnClickListener(this);
        // Hidden and disabled until MobileTextWatcher sees a valid number.
        getCodeView.setEnabled(false);
        getCodeView.setVisibility(View.GONE);

        submitButton = (Button) findViewById(R.id.k_set);
        submitButton.setOnClickListener(this);
        // Stays disabled until PasswordLengthTextWatcher counts at least six characters.
        submitButton.setEnabled(false);

        passwordToggle = (ImageView) findViewById(R.id._passshow);
        passwordToggle.setOnClickListener(this);

		mobileEdit.addTextChangedListener(new MobileTextWatcher(this));
		passwordInput
				.addTextChangedListener(new PasswordLengthTextWatcher(this));

        findViewById(R.id.l_back).setOnClickListener(this);
        App.logEvent(this, "5003");
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.l_back:
            finish();
            break;
        case R.id.getcode:
            App.logEvent(this, "5006");
            initNetworkLayout();
            break;
        case R.id._passshow:
            // Toggling is refused while the field is empty; otherwise passwordVisible flips
            // between masked text input and visible-password input.
            if (TextUtils.isEmpty(passwordInput.getText().toString())) {
                ToastUtils.showAppToast("请输入密码");
            } else if (passwordVisible) {
                passwordInput
                        .setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordVisible = false;
            } else {
                passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordVisible = true;
            }
            break;
        case R.id.k_set:
            App.logEvent(this, "5004");
            resetPassword();
            break;
		}

	}

	private void noop() {
	}

	/**
	 * Validates the number, then locks the get-code view, starts the countdown and requests a
	 * code; on a failed check only a toast appears and nothing is scheduled or sent.
	 */
	private void initNetworkLayout() {

		String mobile = mobileEdit.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			ToastUtils.showAppToast("请输入手机号");
		} else {
			// Requires one leading 1 followed by exactly ten digits: 10000000000 passes, while a
			// ten-digit number or one starting with 2 fails.
			Pattern pattern = Pattern.compile("^[1]{1}[0-9]{10}$");
			Matcher matcher = pattern.matcher(mobile);
			boolean b = matcher.find();
			if (!b) {
				ToastUtils.showAppToast("你的手机号码格式不正确！请重输");
			} else {
				getCodeView.setVisibility(View.VISIBLE);
				getCodeView.setEnabled(false);
				getCodeView.setBackgroundResource(R.drawable.getcode);
				countdownTask = new CountdownTask(ForgetPasswordActivity.this);
				countdownSeconds = 60;
				// Zero delay and a 1000 ms period, so the first tick shows 60s immediately and
				// later ticks follow one second apart.
				timer.schedule(countdownTask, 0, 1000);
				AjaxCallBack<String> callback = new VerificationCallback(
						ForgetPasswordActivity.this);
				ApiClient.getInstance().postCheckVerif(mobile, callback);
			}
		}
	}

    /**
     * The checks run in order and the first failure toasts and returns, so only a complete form
     * reaches the reset request; the waiting dialog is shown just before it is sent.
     */
    private void resetPassword() {

        String codeStr = codeInput.getText().toString();
        String passWord = passwordInput.getText().toString();
        String mobile = mobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showAppToast("请输入手机号");
            return;
        }
        Pattern pattern = Pattern.compile("^[1]{1}[0-9]{10}$");
        Matcher matcher = pattern.matcher(mobile);
        boolean b = matcher.find();
        if (!b) {
            ToastUtils.showAppToast("你的手机号码格式不正确！请重输");
            return;
        }

        if (TextUtils.isEmpty(codeStr)) {
            ToastUtils.showAppToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(passWord)) {
            ToastUtils.showAppToast("请输入密码");
            return;
        }
        WaitingDialog.show(this);
        AjaxCallBack<Object> callback = new ForgetPasswordCallback(this);
        ApiClient.getInstance().updatePwdByMobileAndCode(mobile, passWord,
                codeStr, callback);

    }
}
