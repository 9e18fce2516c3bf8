/*
 * Forces the soft keyboard to stay visible on the reply dialog's window whenever the editor's
 * focus changes, gained or lost, unless the emoticon panel is showing.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

import android.view.View;
import android.view.WindowManager;

class EditorFocusListener implements View.OnFocusChangeListener {
    final TopicReplyDialog owner;

    EditorFocusListener(TopicReplyDialog owner) {

        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (owner.emoContainer.getVisibility() == View.GONE) {
            owner.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
