/*
 * Handles taps on a TopicReplyDialog's emoticon grid by editing the dialog's editText at the
 * cursor. A normal item inserts its text code at the cursor and moves the cursor just past it. The
 * delete item instead removes the emoticon code or single character just before the cursor. Any
 * exception is printed and the tap ignored.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class EmoticonItemClickListener implements AdapterView.OnItemClickListener {
	final TopicReplyDialog owner;

	final EmojiAdapter adapter;

	EmoticonItemClickListener(TopicReplyDialog dialog,
			EmojiAdapter emojiAdapter) {
		this.owner = dialog;
		this.adapter = emojiAdapter;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		try {

			EmojiItem item = (EmojiItem) this.adapter.getItem(position);
			final String code = item.faceText.toString();
			if (this.owner.editText != null && !TextUtils.isEmpty(code)) {
				int curPos = this.owner.editText.getSelectionStart();
				if (code.equals("[删除]")) {
					// 删除表情
					String comment = this.owner.editText.getText().toString();
					// Looks back from the cursor for the last "[". If the text from there ends
					// with "]" right before the cursor and is a known emoticon code, the whole
					// code is removed; otherwise only one character is. For example, with a
					// four-character known code at 2 to 5 and the cursor at 6, index is 2 and
					// characters 2 to 5 go. In both cases the cursor then moves to the end of the
					// text.
					if (!TextUtils.isEmpty(comment) && (curPos > 0)) {
						String subContent = comment.substring(0, curPos);
						int index = subContent.lastIndexOf("[");
						if (index != -1
								&& subContent.indexOf("]", index) == curPos - 1
								&& EmoticonUtils.containsEmoticon(subContent
										.subSequence(index, curPos).toString())) {
							CharSequence cs = this.owner.editText
									.getEditableText().delete(index, curPos);
							this.owner.editText.setText(cs);
							this.owner.editText.setSelection(cs.length());
						} else {
							// subContent.length() - 1 equals curPos - 1, so this deletes only the
							// character before the cursor.
							CharSequence cs = this.owner.editText
									.getEditableText().delete(
											subContent.length() - 1, curPos);
							this.owner.editText.setText(cs);
							this.owner.editText.setSelection(cs.length());
						}
					}
				} else {
					// 插入到指定位置
					Editable edit = this.owner.editText.getText().insert(
							curPos, code);
					// After the insert the text is set again, and the cursor is placed just after
					// the code. A four-character code inserted at 3 leaves the cursor at 7.
					this.owner.editText.setText(edit);
					Editable spannable = this.owner.editText.getText();
					if (spannable instanceof Spannable) {
						Selection.setSelection((Spannable) spannable, curPos
								+ code.length());
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
