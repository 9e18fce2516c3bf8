/*
 * Keeps the editor's text starting with a fixed prefix, and colors the submit button by whether
 * any text is present. Before each edit the current text goes into owner.previousText. An edit
 * that loses the prefix is undone by restoring that text, with the cursor at its end.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class ReplyTextWatcher implements TextWatcher {
    final TopicReplyDialog owner;
    final String expectedPrefix;

    ReplyTextWatcher(TopicReplyDialog owner, String expectedPrefix) {

        this.owner = owner;
        this.expectedPrefix = expectedPrefix;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        owner.previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (!s.toString().startsWith(expectedPrefix)) {
            owner.editText.setText(owner.previousText);
            owner.editText.setSelection(owner.previousText.length());
        }

        // The button is pink when the editor holds any text and grey when it is empty; whitespace
        // counts as text.
        if (s.length() > 0) {
            owner.submitButton.setTextColor(Color.parseColor("#ed5085"));
        } else {
            owner.submitButton.setTextColor(Color.parseColor("#a3a3a2"));
        }
    }
}
