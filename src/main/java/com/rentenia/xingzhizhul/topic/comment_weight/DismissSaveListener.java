/*
 * Saves the reply text as a draft when the reply dialog closes, then hides the keyboard. Drafts go
 * into the static TopicReplyDialog.drafts map under the key topicId:replyId, for example 12:0.
 */
package com.rentenia.xingzhizhul.topic.comment_weight;

import android.content.DialogInterface;
import android.text.TextUtils;

class DismissSaveListener implements DialogInterface.OnDismissListener {
    final TopicReplyDialog owner;
    final int topicId;
    final int replyId;

    DismissSaveListener(TopicReplyDialog owner, int topicId, int replyId) {

        this.owner = owner;
        this.topicId = topicId;
        this.replyId = replyId;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Whitespace-only text keeps any older draft. The text is stored untrimmed.
        if (!TextUtils.isEmpty(owner.editText.getText().toString().trim())) {
            TopicReplyDialog.drafts.put(topicId + ":" + replyId, owner.editText.getText().toString());
        }
        owner.hideKeyboard();
    }
}
