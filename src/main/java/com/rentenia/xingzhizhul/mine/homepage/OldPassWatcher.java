package com.rentenia.xingzhizhul.mine.homepage;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import com.rentenia.xingzhizhul.weight.ToastUtils;

class OldPassWatcher implements TextWatcher {
    final MineUpdatePassActivity activity;

    OldPassWatcher(MineUpdatePassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(activity.oldPass_Et.getText().toString())) {
            ToastUtils.showAppToast("\u8bf7\u8f93\u5165\u539f\u5bc6\u7801");
        }
    }
}
