/*
 * Shows a toast after each edit that leaves the new-password field of MineUpdatePassActivity
 * empty; the other two TextWatcher methods do nothing.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.rentenia.xingzhizhul.weight.ToastUtils;

/**
 * 功能： 新密码输入监听器<br/>
 * 类名：NewPasswordWatcher<br/>
 * 包名：com.rentenia.xingzhizhul.mine.homepage<br/>
 */
class NewPasswordWatcher implements TextWatcher {
    final MineUpdatePassActivity activity;

    NewPasswordWatcher(MineUpdatePassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String newpass = activity.newPass_Et.getText().toString();
        // isEmpty is true for null or zero length, so whitespace counts as input, and deleting the
        // last character triggers the toast.
        if (TextUtils.isEmpty(newpass)) {
            ToastUtils.showAppToast("\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801");
        }
    }
}
