/*
 * Re-checks the phone field after every edit and sets the get-code button to match. An empty field
 * shows a prompt toast. A number matching the pattern enables the button with the active
 * background, and anything else disables it with the inactive background.
 */
package com.rentenia.xingzhizhul.mine.member;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PhoneTextWatcher implements TextWatcher {

    final VipVerifyActivity activity;

    PhoneTextWatcher(VipVerifyActivity paramVipVerifyActivity){
        this.activity = paramVipVerifyActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence,
            int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
            int paramInt2, int paramInt3) {
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
        // Reads the activity's phoneInput field directly rather than the Editable passed in.
        String str = this.activity.phoneInput.getText().toString();
        // The toast appears on any edit that leaves the field empty, such as deleting the last
        // digit, and the button keeps whatever state it had.
        if (TextUtils.isEmpty(str)) {
            ToastUtils.showAppToast("请输入手机号");
        } else {

            // Accepts exactly eleven digits that start with 1. For example, 13800000000 passes,
            // while 1380000000 (ten digits) and 23800000000 fail.
            Matcher localMatcher = Pattern.compile("^[1]{1}[0-9]{10}$").matcher(
                    str);
            if (localMatcher.find()) {
                this.activity.getCodeTv.setVisibility(View.VISIBLE);
                this.activity.getCodeTv.setEnabled(true);
                this.activity.getCodeTv.setBackgroundResource(R.drawable.getcode1);
            } else {
                this.activity.getCodeTv.setEnabled(false);
                this.activity.getCodeTv.setBackgroundResource(R.drawable.getcode);
            }
        }
    }
}
