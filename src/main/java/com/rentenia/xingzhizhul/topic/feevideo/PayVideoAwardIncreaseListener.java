/*
 * Plus-button listener for the award count field of PayVideoAwardDialog; each click raises the
 * number by one.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.text.TextUtils;
import android.view.View;

	class PayVideoAwardIncreaseListener implements View.OnClickListener {
		final PayVideoAwardDialog owner;

		PayVideoAwardIncreaseListener(PayVideoAwardDialog owner) {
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
				// Example: "3" becomes "4"; empty text makes valueOf throw, so the catch writes
				// "1" instead.
				int number = Integer.valueOf(number_value);
				number++;
				owner.numberEt.setText(String.valueOf(number));
			} catch (Exception e) {
				owner.numberEt.setText(String.valueOf(1));
			}
		}
	}
