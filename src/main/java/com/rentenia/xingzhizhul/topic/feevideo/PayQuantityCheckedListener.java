/*
 * Checked-change handler on PayActivity for the quantity choice. Checking it sets productId to 6,
 * unchecks optionOneCheck, shows the quantity row and its divider, and shows quantity times
 * unitPrice as the total.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;
import android.widget.CompoundButton;

class PayQuantityCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PayActivity activity;

    PayQuantityCheckedListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            activity. productId = 6;
            activity.optionOneCheck.setChecked(false);
            activity.numLayout.setVisibility(View.VISIBLE);
            activity.numDivider.setVisibility(View.VISIBLE);
            // Example: quantity 3 at unitPrice 10 shows "30元".
            activity. totalMoneyLabel.setText((activity. quantity * activity.unitPrice) + "元");
        }else{
            // Unchecking it while optionOneCheck is also off re-checks optionTwoCheck, so the user
            // cannot clear both options.
            if(!activity.optionOneCheck.isChecked()){
                activity.optionTwoCheck.setChecked(true);
            }
        }
    }
}
