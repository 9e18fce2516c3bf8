/*
 * Applies taps on the emoji grid to ChatBottomView's edit text. A normal emoticon string is
 * inserted at the cursor. The "[删除]" item deletes backwards instead, removing a whole emoticon
 * token when one ends right at the cursor, and one character otherwise. Nothing happens when the
 * view has no edit text or the item's text is empty. Any exception thrown during the edit is
 * caught and dropped.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.rentenia.xingzhizhul.topic.comment_weight.EmojiAdapter;
import com.rentenia.xingzhizhul.topic.comment_weight.EmojiItem;
import com.rentenia.xingzhizhul.topic.comment_weight.EmoticonUtils;

class ChatBottomEmojiListener implements AdapterView.OnItemClickListener {
   final ChatBottomView chatBottomView;
   final EmojiAdapter emojiAdapter;

   ChatBottomEmojiListener(ChatBottomView chatBottomView, EmojiAdapter emojiAdapter) {
      this.chatBottomView = chatBottomView;
      this.emojiAdapter = emojiAdapter;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      try {
         // The adapter's items are cast to EmojiItem; the face text read here is the literal
         // string to insert.
         final EmojiItem item = (EmojiItem) emojiAdapter.getItem(position);
         String emoji = item.faceText.toString();
         if (chatBottomView.editText != null && !TextUtils.isEmpty(emoji)) {
            int selectionStart = chatBottomView.editText.getSelectionStart();
            // 删除
            if (emoji.equals("[删除]")) {
               String text = chatBottomView.editText.getText().toString();
               if (!TextUtils.isEmpty(text)) {
                  // With the cursor at position 0 there is nothing before it, so a delete tap does
                  // nothing.
                  if (selectionStart > 0) {
                     String body = text.substring(0, selectionStart);
                     // Looks back to the last "[" before the cursor; if the text from there to the
                     // cursor is an emoticon ending at the cursor, the whole token is removed.
                     int i = body.lastIndexOf("[");
                     if (i != -1) {
                        CharSequence cs = body.subSequence(i, selectionStart);
                        // For example, with "hi[smile]" and the cursor at 9, i is 2 and cs is
                        // "[smile]". The first "]" sits at index 6, which equals length minus 1.
                        // So if EmoticonUtils recognises it, positions 2 to 9 are removed in one
                        // step.
                        if (cs.toString().indexOf("]") == cs.length() - 1 && EmoticonUtils.containsEmoticon(cs.toString())) {
                           Editable editable = chatBottomView.editText.getEditableText().delete(i, selectionStart);
                           chatBottomView.editText.setText(editable);
                           // After a deletion the cursor moves to the end of the whole text, not
                           // to where the deletion happened.
                           chatBottomView.editText.setSelection(editable.length());
                        } else {
                           // body.length() - 1 equals selectionStart - 1, so this removes the
                           // single character just before the cursor.
                           Editable editable = chatBottomView.editText.getEditableText().delete(body.length() - 1, selectionStart);
                           chatBottomView.editText.setText(editable);
                           chatBottomView.editText.setSelection(editable.length());
                        }
                     } else {
                        Editable editable = chatBottomView.editText.getEditableText().delete(body.length() - 1, selectionStart);
                        chatBottomView.editText.setText(editable);
                        chatBottomView.editText.setSelection(editable.length());
                     }
                  }
               }
            } else {
               Editable editable = chatBottomView.editText.getText().insert(selectionStart, emoji);
               chatBottomView.editText.setText(editable);
               Editable selectable = chatBottomView.editText.getText();
               if (selectable instanceof Spannable) {
                  // The cursor lands just after the inserted text; inserting "[ok]" at cursor 3
                  // leaves it at 7.
                  Selection.setSelection((Spannable) selectable, selectionStart + emoji.length());
               }
            }
         }
      } catch (Exception e) {
      }
   }
}
