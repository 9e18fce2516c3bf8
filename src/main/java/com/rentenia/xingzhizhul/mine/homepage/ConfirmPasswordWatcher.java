/*
 * After each edit, checks the confirm-password field of MineUpdatePassActivity and shows a toast
 * when it is empty. Only afterTextChanged has a body.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.rentenia.xingzhizhul.weight.ToastUtils;

/**
 * 功能： 密码确认监听类<br/>
 * 类名：ConfirmPasswordWatcher<br/>
 * 包名：com.rentenia.xingzhizhul.mine.homepage<br/>
 */
class ConfirmPasswordWatcher implements TextWatcher {
    final MineUpdatePassActivity activity;

    ConfirmPasswordWatcher(MineUpdatePassActivity activity) {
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
        activity.newPass_Et.getText().toString();
        String confirnpass = activity.confirmNewPass_Et.getText().toString();
        // isEmpty is true for null or zero length, so a single space passes; deleting the last
        // character fires the toast on that edit.
        if (TextUtils.isEmpty(confirnpass)) {
            ToastUtils.showAppToast("\u8bf7\u8f93\u5165\u786e\u8ba4\u5bc6\u7801");
        }
    }
}
