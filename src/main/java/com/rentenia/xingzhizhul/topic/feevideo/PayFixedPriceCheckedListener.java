/*
 * Checked-change handler on PayActivity for the fixed-price choice. Checking it sets productId to
 * 7, unchecks optionTwoCheck, hides the quantity row and its divider, and shows fallbackPrice as
 * the total.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;
import android.widget.CompoundButton;

class PayFixedPriceCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PayActivity activity;

    PayFixedPriceCheckedListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            activity. productId = 7;
            activity.optionTwoCheck.setChecked(false);
            activity.numLayout.setVisibility(View.GONE);
            activity.numDivider.setVisibility(View.GONE);
            activity.totalMoneyLabel.setText(activity.fallbackPrice + "元");
        }else{
            // Unchecking it while optionTwoCheck is also off re-checks optionOneCheck, so the user
            // cannot clear both options.
            if(!activity.optionTwoCheck.isChecked()){
                activity.optionOneCheck.setChecked(true);
            }
        }
    }
}
