/*
 * Registers a new account from a phone number, nickname, verification code and password. The
 * get-code view has its own click listener, and initNetworkLayout validates the number, starts a
 * 60-tick countdown on a one-second timer and requests a code. Text watchers on the number and
 * nickname fields react to typing. register checks every field against length and character rules
 * before sending one registration request with the waiting dialog shown.
 */
package com.rentenia.xingzhizhul.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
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

public class RegisterActivity extends BaseActivity implements OnClickListener {

    private TextView backView;

    public static void launch(Activity context) {
        Intent i = new Intent(context, RegisterActivity.class);
        context.startActivity(i);
    }

    public static boolean registerSuccess = false;

    EditText usernameInput;
    EditText nicknameInput;
    private EditText passwordInput;
    private TextView loginLinkView;
    private EditText codeInput;

    TextView getCodeButton;

    /**
     * Latest countdown task, replaced on each code request.
     */
    TimerTask countdownTask;

    /**
     * Reset to 60 before every schedule, so each request counts the full minute again.
     */
    int countdownSeconds = 60;

    private Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);

        StatService.onEvent(this, "5004", "pass", 1);
        StatService.onEvent(this, "5004", "eventLabel", 1);

        usernameInput = (EditText) findViewById(R.id.username);
        usernameInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        nicknameInput = (EditText) findViewById(R.id.unick);
        passwordInput = (EditText) findViewById(R.id.upass);
        codeInput = (EditText) findViewById(R.id.pwdCode);

        getCodeButton = (TextView) findViewById(R.id.getcode);
        getCodeButton.setOnClickListener(new RegisterClickListener(this));

        loginLinkView = (TextView) findViewById(R.id.u_login);
        loginLinkView.setOnClickListener(this);

        backView = (TextView) findViewById(R.id.l_back);
        backView.setOnClickListener(this);

        findViewById(R.id.xzz_login).setOnClickListener(this);

        App.logEvent(this, "5005");
        usernameInput.addTextChangedListener(new PhoneTextWatcher(this));
        nicknameInput.addTextChangedListener(new NameLengthWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.l_back:
            finish();
            break;
        case R.id.u_login:
            // The u_login view triggers registration, while xzz_login switches to the login screen
            // and finishes this one.
            register();
            break;
        case R.id.xzz_login:
            LoginActivity.launch(this);
            finish();
            break;
        }
    }

    /**
     * Same flow as on the password-reset screen: on a valid number the button is locked, the
     * counter is reset to 60, the task is scheduled with no delay at a one-second period and the
     * code is requested; invalid input only toasts.
     */
    final void initNetworkLayout() {
        String mobile = usernameInput.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showAppToast("请输入手机号");
        } else {
            Pattern pattern = Pattern.compile("^[1]{1}[0-9]{10}$");
            Matcher matcher = pattern.matcher(mobile);
            boolean b = matcher.find();
            if (!b) {
                ToastUtils.showAppToast("你的手机号码格式不正确！请重输");
            } else {
                getCodeButton.setVisibility(View.VISIBLE);
                getCodeButton.setEnabled(false);
                getCodeButton.setBackgroundResource(R.drawable.getcode);
                countdownTask = new CountdownTimerTask(RegisterActivity.this);
                countdownSeconds = 60;
                timer.schedule(countdownTask, 0, 1000);
                AjaxCallBack<String> callback = new RegisterCallback(
                        RegisterActivity.this);
                ApiClient.getInstance().postCheckVerif(mobile, callback);
            }
        }
    }

    /**
     * Each rule below toasts and returns on the first failure, so the request is sent only once
     * every field passes.
     */
    private void register() {
        String username = usernameInput.getText().toString();
        String nickname = nicknameInput.getText().toString();
        String password = passwordInput.getText().toString();

        if (TextUtils.isEmpty(username)) {
            ToastUtils.showAppToast("请输入账号！");
            return;
        }
        Pattern pattern = Pattern.compile("^[1]{1}[0-9]{10}$");
        Matcher matcher = pattern.matcher(username);
        boolean b = matcher.find();
        if (!b) {
            ToastUtils.showAppToast("你的手机号码格式不正确！请重输");
            return;
        }
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showAppToast("请输入昵称！");
            return;
        }
        // The class covers the CJK ideograph range U+4E00 to U+9FA5.
        Pattern pat = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher matc = pat.matcher(nickname);
        int hanzinum = 0;
        while (matc.find()) {
            // The pattern has no capture groups, so groupCount() is 0 and the inner loop adds
            // exactly one per match, making hanzinum the count of such characters.
            int l = matc.groupCount();
            for (int ii = 0; ii <= l; ii++) {
                hanzinum++;
            }
        }
        // length() counts UTF-16 units, and each character in that range is one unit.
        int len = new String(nickname).length();
        // Because of the ten-character cap below, this rule changes the outcome only for names
        // with nine or more Han characters; for example, nine Han characters pass the length check
        // but fail here.
        if (hanzinum > 8) {
            ToastUtils.showAppToast("8个汉字以内！");
            return;
        }
        if (len > 10) {
            ToastUtils.showAppToast("10个字符以内！");
            return;
        }
        if (TextUtils.isEmpty(codeInput.getText().toString())) {
            ToastUtils.showAppToast("请输入验证码！");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showAppToast("请输入密码！");
            return;
        }
        pattern = Pattern.compile("[\\u4e00-\\u9fa5]");
        matcher = pattern.matcher(password);
        int hanzinumpass = 0;
        while (matcher.find()) {
            int l = matcher.groupCount();
            for (int ii = 0; ii <= l; ii++) {
                hanzinumpass++;
            }
        }
        // Any single character from that range rejects the password.
        if (hanzinumpass > 0) {
            ToastUtils.showAppToast("密码中不要含有汉字，请重输！");
            return;
        }
        int len1 = new String(password).length();
        // Accepted lengths are 6 through 18: "abc12" (5) fails here, and a 19-character password
        // fails the next check.
        if (len1 < 6) {
            ToastUtils.showAppToast("你的密码少于6个字符，请重输！");
            return;
        }
        if (len1 > 18) {
            ToastUtils.showAppToast("你的密码超过18个字符，请重输！");
            return;
        }
        WaitingDialog.show(this);
        AjaxCallBack<String> callback = new RegisterResponseCallback(this);
        ApiClient.getInstance().registerByMobile(username, password, nickname,
                codeInput.getText().toString(), callback);
    }
}
