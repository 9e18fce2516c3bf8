/*
 * Marks the second price option of PayDialog as chosen by storing its item id in pageSize and
 * moving the check icon to box two.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

import com.rentenia.xingzhizhu.R;

	class PayDialogSelectSecondListener implements View.OnClickListener {
		// 选择金额

		final PayDialog owner;

		PayDialogSelectSecondListener(PayDialog owner) {
			super();
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			// The value 5 is kept only while rankList is null; RechargeListCallback2 also
			// preselects this second item after loading.
			owner.pageSize = 5;
			if (owner.rankList != null && owner.rankList.get(1) != null)
				owner.pageSize = owner.rankList.get(1).getItemId();
			owner.checkBox1.setImageResource(R.drawable.pay_dialog_not_cb);
			owner.checkBox2.setImageResource(R.drawable.pay_dialog_cb);
		}
	}
