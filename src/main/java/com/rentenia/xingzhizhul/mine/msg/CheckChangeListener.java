/*
 * Keeps a notice row's checkbox in sync with its MyNoticeEntity and with the activity's select-all
 * box. Unchecking always clears select-all; checking recounts the checked notices and sets
 * select-all once every notice is checked.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.widget.CompoundButton;

class CheckChangeListener implements
	CompoundButton.OnCheckedChangeListener {

	CheckChangeListener(NoticeAdapter adt,final int position) {
		this.adt = adt;
		this.position=position;
	}

	final NoticeAdapter adt;
	final int position;

	  @Override
          public void onCheckedChanged(CompoundButton buttonView,
              boolean isChecked) {
            if (!isChecked) {
              // 自身未选中，全选置为false
              adt.activity.noticeSelectAll.setChecked(false);
            }
            // 维护选中状态
            adt.notices.get(position).setChecked(isChecked);
            if (isChecked) {
              adt.countChecked();
              // Example: with 3 notices and 2 already checked, checking the third makes
              // checkedCount 3, which equals the size, so select-all turns on.
              if (adt.checkedCount == adt.notices.size()) {
                adt.activity.noticeSelectAll.setChecked(true);
              }
            }
          }
}
