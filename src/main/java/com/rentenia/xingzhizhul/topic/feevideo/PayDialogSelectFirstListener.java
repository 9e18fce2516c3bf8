/*
 * Marks the first price option of PayDialog as chosen: it stores that option's item id in pageSize
 * and swaps the two check icons.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;

import com.rentenia.xingzhizhu.R;

	class PayDialogSelectFirstListener implements View.OnClickListener {
		// 选择金额

		final PayDialog owner;

		PayDialogSelectFirstListener(PayDialog owner) {
			super();
			this.owner = owner;
		}

		@Override
		public void onClick(View v) {
			// The value 1 is kept only while rankList has not been loaded yet.
			owner.pageSize = 1;
			if (owner.rankList != null && owner.rankList.get(0) != null)
				owner.pageSize = owner.rankList.get(0).getItemId();
			owner.checkBox1.setImageResource(R.drawable.pay_dialog_cb);
			owner.checkBox2.setImageResource(R.drawable.pay_dialog_not_cb);
		}
	}
