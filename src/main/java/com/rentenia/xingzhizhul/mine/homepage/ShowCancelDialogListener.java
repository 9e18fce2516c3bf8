/*
 * Follow-list (type 1) button handler. Every tap opens the unfollow dialog, whatever the entity's
 * flags. buttonText is empty because on this list success removes the row instead of relabeling
 * the button.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.view.View;
import android.widget.Button;

class ShowCancelDialogListener implements View.OnClickListener {
    final AttentionAdapter adapter;
    final MineAttentionEntity entity;
    final int position;

    ShowCancelDialogListener(AttentionAdapter adapter, MineAttentionEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.showCancelDialog(entity, (Button)view, "", adapter.type, position);
    }
}
