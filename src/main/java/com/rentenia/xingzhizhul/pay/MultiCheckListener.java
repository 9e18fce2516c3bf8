/*
 * Switches PayActivity to the per-unit package (product type 6) when its quantity checkbox is
 * checked, showing the quantity row and a priced total.
 */
package com.rentenia.xingzhizhul.pay;

import android.view.View;
import android.widget.CompoundButton;

class MultiCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PayActivity activity;

    MultiCheckListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.productType = 6;
            // Unchecking the other box runs SingleCheckListener's unchecked branch, which sees
            // this box checked and does nothing; the total is then quantity × unitPrice, e.g. 3 ×
            // 5 gives "15元".
            activity.singleBox.setChecked(false);
            activity.numLayout.setVisibility(View.VISIBLE);
            activity.numDivider.setVisibility(View.VISIBLE);
            activity.totalMoneyText.setText(activity.quantity * activity.unitPrice + "元");
        } else {
            // 不允许单选框两者其一都不选择
            if (!activity.singleBox.isChecked())
                activity.multiBox.setChecked(true);
        }
    }
}
