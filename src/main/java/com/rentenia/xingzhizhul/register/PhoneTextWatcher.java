/*
 * Re-checks the phone number in RegisterActivity after every edit and switches the get-code button
 * on or off. An empty field shows a prompt toast. A valid number makes the button visible and
 * enabled, with the active background. Anything else disables the button and sets the inactive
 * background.
 */
package com.rentenia.xingzhizhul.register;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.ToastUtils;

import java.util.regex.Pattern;

class PhoneTextWatcher implements TextWatcher {
    final RegisterActivity activity;

    PhoneTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String phoneNumber = activity.usernameInput.getText().toString();
        // The second test's pattern is anchored at both ends and needs exactly 11 digits starting
        // with 1. 13800000000 passes, while 1380000000 (10 digits) and 23800000000 fail.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showAppToast("请输入手机号");
        } else if (Pattern.compile("^[1]{1}[0-9]{10}$").matcher(phoneNumber).find()) {
            activity.getCodeButton.setVisibility(View.VISIBLE);
            activity.getCodeButton.setEnabled(true);
            activity.getCodeButton.setBackgroundResource(R.drawable.getcode1);

        } else {
            activity.getCodeButton.setEnabled(false);
            activity.getCodeButton.setBackgroundResource(R.drawable.getcode);

        }

    }
}
