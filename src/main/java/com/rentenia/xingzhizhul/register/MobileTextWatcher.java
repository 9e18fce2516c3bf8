/*
 * Watches the reset screen's phone field and updates its get-code view on each edit. After every
 * change the whole text is matched against the eleven-digit pattern. A match shows and enables the
 * view with one background; a mismatch disables it with the other background but leaves its
 * visibility as it was.
 */
package com.rentenia.xingzhizhul.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.rentenia.xingzhizhu.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class MobileTextWatcher implements TextWatcher {
    private int selectionStart;
    private int selectionEnd;

    private boolean ready;

    final ForgetPasswordActivity owner;

    MobileTextWatcher(ForgetPasswordActivity activity) {
        this.owner = activity;
        ready = true;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only recorded; afterTextChanged reads the field directly instead.
        lastText = s;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    private CharSequence lastText;

    public void afterTextChanged(Editable s) {
        selectionStart = owner.mobileEdit.getSelectionStart();
        selectionEnd = owner.mobileEdit.getSelectionEnd();

        String mobile = owner.mobileEdit.getText().toString();
        Pattern pattern = Pattern.compile("^[1]{1}[0-9]{10}$");
        Matcher matcher = pattern.matcher(mobile);
        boolean b = matcher.find();
        if (!b) {
            owner.getCodeView.setEnabled(false);
            owner.getCodeView.setBackgroundResource(R.drawable.getcode);
        } else {
            owner.getCodeView.setVisibility(View.VISIBLE);
            owner.getCodeView.setEnabled(true);
            owner.getCodeView.setBackgroundResource(R.drawable.getcode1);
        }
    }

}
