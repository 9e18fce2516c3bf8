/*
 * Minus-button listener for the award count field of PayVideoAwardDialog; it lowers the number by
 * one, but only when the value is above 2.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.text.TextUtils;
import android.view.View;

	class PayVideoAwardDecreaseListener implements View.OnClickListener {
		final PayVideoAwardDialog owner;

		PayVideoAwardDecreaseListener(PayVideoAwardDialog owner) {
			super();
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			try {
				String number_value = owner.numberEt.getText().toString();
				if (TextUtils.isEmpty(number_value)) {
					owner.numberEt.setText("1");
				}
				// Example: "5" becomes "4" and "2" stays; empty or non-numeric text throws here,
				// and the catch resets the field to "1".
				int number = Integer.valueOf(number_value);
				if (number > 2) {
					number--;
					owner.numberEt.setText(String.valueOf(number));
				}
			} catch (Exception e) {
				owner.numberEt.setText(String.valueOf(1));
			}
		}
	}
