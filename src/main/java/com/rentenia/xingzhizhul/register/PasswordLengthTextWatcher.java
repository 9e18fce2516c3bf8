/*
 * Enables the reset screen's submit button once the new password reaches six characters, swapping
 * its background to match; shorter text disables it again.
 */
package com.rentenia.xingzhizhul.register;

import android.text.Editable;
import android.text.TextWatcher;

import com.rentenia.xingzhizhu.R;

class PasswordLengthTextWatcher implements TextWatcher {

    private int selectionStart;
    private int selectionEnd;

    private boolean ready;

    final ForgetPasswordActivity owner;

    PasswordLengthTextWatcher(ForgetPasswordActivity activity) {
        this.owner = activity;
        ready = true;
    }

    @Override
    public void afterTextChanged(Editable s) {

        selectionStart = owner.passwordInput.getSelectionStart();
        selectionEnd = owner.passwordInput.getSelectionEnd();

        // Counts characters in the edited text: "abcde" keeps the button off, "abcdef" turns it
        // on, and deleting back to five characters turns it off again.
        if (s.length() >= 6) {
            owner.submitButton.setEnabled(true);
            owner.submitButton.setBackgroundResource(R.drawable.login_bg);
        } else {
            owner.submitButton.setEnabled(false);
            owner.submitButton.setBackgroundResource(R.drawable.login_bg1);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    private CharSequence lastText;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastText = s;
    }
}
