/*
 * Raises the count shown in PayVideoAwardDialog.numberText by one, capped at 999; "998" becomes
 * "999" and "999" stays "999".
 */
package com.rentenia.xingzhizhul.pay;

import android.text.TextUtils;
import android.view.View;

class PayVideoAwardIncreaseListener implements View.OnClickListener {

    final PayVideoAwardDialog dialog;

    PayVideoAwardIncreaseListener(PayVideoAwardDialog paramPayVideoAwardDialog) {
        dialog = paramPayVideoAwardDialog;
    }

    @Override
    public void onClick(View paramView) {
        try {
            String str = dialog.numberText.getText().toString();
            if (TextUtils.isEmpty(str)) {
                dialog.numberText.setText("1");
            }
            // Empty text makes Integer.valueOf("") throw, as does non-numeric text, and the catch
            // resets the field to "1". The text is rewritten even when the value is unchanged.
            int i = Integer.valueOf(str);
            if (i < 999) {
                i++;
            }
            dialog.numberText.setText(String.valueOf(i));
        } catch (Exception localException) {
            dialog.numberText.setText(String.valueOf(1));
        }
    }
}
