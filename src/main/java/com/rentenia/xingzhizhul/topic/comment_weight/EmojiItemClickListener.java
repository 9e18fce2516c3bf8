/*
 * Edits the view's comment EditText at the cursor when an emoji cell is tapped. The "[删除]" item
 * acts as a backspace; any other item inserts its faceText at the selection start. Backspace
 * removes a whole bracketed emoticon that ends right before the cursor, if EmoticonUtils
 * recognizes it. Otherwise it removes the single character before the cursor.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

/**
 * 表情/emoji列表项的点击处理
 */
class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    final CommentBottomView bottomView;
    final EmojiAdapter adapter;

    EmojiItemClickListener(CommentBottomView view, EmojiAdapter adapter) {
        this.bottomView = view;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        String keyValue;

        try {
            keyValue = ((EmojiItem) adapter.getItem(position)).faceText
                    .toString();

            // Nothing happens when the edit box is missing or the item has no text.
            if (bottomView.commentEdit != null && !TextUtils.isEmpty(keyValue)) {
                // Only the selection start is used, so a selected range is not replaced; both
                // insertion and backspace work from its start.
                int start = bottomView.commentEdit.getSelectionStart();

                if (keyValue.equals("[删除]")) {
                    // 若为删除按钮
                    String str = bottomView.commentEdit.getText().toString();
                    // Backspace at position 0 or on empty text does nothing.
                    if (!TextUtils.isEmpty(str) && start > 0) {
                        String lastString = str.substring(0, start);
                        int index = lastString.lastIndexOf("[");
                        // Example: text "ab[x]" with the cursor at 5. The last "[" is at 2 and the
                        // first "]" after it is at 4, which equals start - 1. If "[x]" is a known
                        // emoticon, characters 2 to 5 are removed, leaving "ab".
                        if (index != -1
                                && lastString.indexOf("]", index) == start - 1
                                && EmoticonUtils.containsEmoticon(lastString
                                .subSequence(index, start).toString())) {
                            CharSequence cs = bottomView.commentEdit
                                    .getEditableText().delete(index, start);
                            // The cursor is moved to the end of the text, not to where the
                            // deletion happened.
                            bottomView.commentEdit.setText(cs);
                            bottomView.commentEdit.setSelection(cs.length());
                        } else {
                            // lastString.length() - 1 equals start - 1, so only the character
                            // before the cursor is removed. In the example above with an unknown
                            // "[x]", only "]" goes.
                            CharSequence cs = bottomView.commentEdit
                                    .getEditableText().delete(
                                            lastString.length() - 1, start);
                            bottomView.commentEdit.setText(cs);
                            bottomView.commentEdit.setSelection(cs.length());
                        }
                    }
                } else {
                    // insert changes the Editable in place, and setText puts it back into the
                    // field.
                    Editable editable = bottomView.commentEdit.getText()
                            .insert(start, keyValue);
                    bottomView.commentEdit.setText(editable);
                    // 设置插入表情后光标位置
                    Editable etext = bottomView.commentEdit.getText();
                    if (etext instanceof Spannable) {
                        Spannable spanText = etext;
                        // The cursor lands just after the inserted text. For example, start 3 with
                        // a 4-character keyValue puts it at 7.
                        Selection.setSelection(spanText,
                                start + keyValue.length());
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
