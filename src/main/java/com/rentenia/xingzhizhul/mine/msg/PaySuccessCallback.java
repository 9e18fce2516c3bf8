/*
 * Runs after the chat unlock payment succeeds: it shows the success dialog, turns off locking in
 * the adapter, removes the system footer and redraws the list.
 */
package com.rentenia.xingzhizhul.mine.msg;

import com.rentenia.xingzhizhul.pay.PayDialog;
import com.rentenia.xingzhizhul.pay.PaySuccessDialog;

final class PaySuccessCallback implements PayDialog.PaymentCallback {
	final MyMessageDetailAdapter adapter;
	PaySuccessCallback(MyMessageDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onComplete() {
		PaySuccessDialog.startSuccess(adapter.activity, adapter.activity.userName, adapter.activity.otherUserImg);
		// With 0, getView skips the locked branch, so notifyDataSetChanged redraws every row
		// unlocked.
		adapter.lockEnabled = 0;
		adapter.activity.listView.removeFooterView(adapter.activity.systemFooterView);
		adapter.notifyDataSetChanged();
	}

}
