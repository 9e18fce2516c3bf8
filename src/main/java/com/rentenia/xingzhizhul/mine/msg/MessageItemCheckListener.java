/*
 * Keeps a row's entity and the messageSelectAll box consistent when that row's checkbox changes.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.widget.CompoundButton;

class MessageItemCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MessageAdapter adapter;

	final MyMessageEntity entity;

	MessageItemCheckListener(MessageAdapter _adapter, MyMessageEntity _entity) {
		adapter = _adapter;
		entity = _entity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// 改变已选择的条目的状态，以便在设配器内使用它们。
		// 改变already count 的变量值，以便在设配器内使用它。
		if (!isChecked) {
			// setChecked from code does not fire click listeners, so unticking select-all here
			// leaves the other rows' marks alone.
			adapter.activity.messageSelectAll.setChecked(false);
		}
		entity.setChecked(isChecked);
		if (isChecked) {
			adapter.countChecked();
			// For example, with 3 items, checking the third makes checkedCount 3, which equals the
			// size, so select-all is ticked.
			if (adapter.checkedCount == adapter.items.size()) {
				adapter.activity.messageSelectAll.setChecked(true);
			}
		}
	}
}
