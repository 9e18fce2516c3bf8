/*
 * Switches PayActivity to the fixed-price package (product type 7) when its single checkbox is
 * checked, hiding the quantity row and showing fixedPrice as the total.
 */
package com.rentenia.xingzhizhul.pay;

import android.view.View;
import android.widget.CompoundButton;

class SingleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PayActivity activity;

    SingleCheckListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.productType = 7;
            // Unchecking the other box runs MultiCheckListener's unchecked branch, which sees this
            // box checked and does nothing; with the default price the total reads "29元".
            activity.multiBox.setChecked(false);
            activity.numLayout.setVisibility(View.GONE);
            activity.numDivider.setVisibility(View.GONE);
            activity.totalMoneyText.setText(activity.fixedPrice + "元");
        } else {
            // 不允许单选框两者其一都不选择
            if (!activity.multiBox.isChecked())
                activity.singleBox.setChecked(true);
        }
    }
}
