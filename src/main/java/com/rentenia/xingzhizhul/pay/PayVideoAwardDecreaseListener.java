/*
 * Lowers the count shown in PayVideoAwardDialog.numberText by one and never goes below 1; "5"
 * becomes "4" and "1" stays "1".
 */
package com.rentenia.xingzhizhul.pay;

import android.text.TextUtils;
import android.view.View;

class PayVideoAwardDecreaseListener implements View.OnClickListener {

    final PayVideoAwardDialog dialog;

    PayVideoAwardDecreaseListener(PayVideoAwardDialog paramPayVideoAwardDialog) {
        dialog = paramPayVideoAwardDialog;
    }

    @Override
    public void onClick(View paramView) {
        try {
            String str = dialog.numberText.getText().toString();
            if (TextUtils.isEmpty(str)) {
                dialog.numberText.setText("1");
            }
            // Empty text was set to "1" above, but str is still empty, so Integer.valueOf throws.
            // The catch then writes "1"; non-numeric text also resets to "1".
            int i = Integer.valueOf(str);
            if (i > 1) {
                i--;
                dialog.numberText.setText(String.valueOf(i));
            }
        } catch (Exception localException) {
            dialog.numberText.setText(String.valueOf(1));
        }
    }
}
