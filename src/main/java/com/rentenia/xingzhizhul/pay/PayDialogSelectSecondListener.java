/*
 * Selects the second product in PayDialog. It sets amount to the second entry's itemId, or leaves
 * it at 5 when productRanks is null. It then swaps the checkbox images so only the second shows as
 * checked. A list shorter than two makes get(1) throw.
 */
package com.rentenia.xingzhizhul.pay;

import android.view.View;

import com.rentenia.xingzhizhu.R;

class PayDialogSelectSecondListener implements View.OnClickListener {

    final PayDialog dialog;

    PayDialogSelectSecondListener(PayDialog paramPayDialog) {
        dialog = paramPayDialog;
    }

    @Override
    public void onClick(View paramView) {
        dialog.amount = 5;
        if (dialog.productRanks != null && dialog.productRanks.get(1) != null) {
            dialog.amount = (dialog.productRanks.get(1)).getItemId();
        }
        dialog.checkBox1.setImageResource(R.drawable.pay_dialog_not_cb);
        dialog.checkBox2.setImageResource(R.drawable.pay_dialog_cb);
    }
}
