/*
 * Selects the first product in PayDialog. It sets amount to the first entry's itemId, or leaves it
 * at 1 when productRanks is null. It then swaps the checkbox images so only the first shows as
 * checked. An empty productRanks list makes get(0) throw.
 */
package com.rentenia.xingzhizhul.pay;

import android.view.View;

import com.rentenia.xingzhizhu.R;

class PayDialogSelectFirstListener implements View.OnClickListener {

    final PayDialog dialog;

    PayDialogSelectFirstListener(PayDialog paramPayDialog) {
        dialog = paramPayDialog;
    }

    @Override
    public void onClick(View paramView) {
        dialog.amount = 1;
        if (dialog.productRanks != null && dialog.productRanks.get(0) != null) {
            dialog.amount = (dialog.productRanks.get(0)).getItemId();
        }
        dialog.checkBox1.setImageResource(R.drawable.pay_dialog_cb);
        dialog.checkBox2.setImageResource(R.drawable.pay_dialog_not_cb);
    }
}
