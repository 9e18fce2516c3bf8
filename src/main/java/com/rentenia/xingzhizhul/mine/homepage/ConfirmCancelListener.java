/*
 * Carries everything one unfollow confirmation needs. Tapping confirm shows the waiting dialog and
 * sends removeFriend, with UnfollowCallBack2 reading these fields back when the response arrives.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

class ConfirmCancelListener implements View.OnClickListener {
    final AttentionAdapter adapter;
    final MineAttentionEntity entity;
    /**
     * Holds the list type (1 follow, 2 fans), because showCancelDialog's callers pass adapter.type
     * here.
     */
    final int position;
    /**
     * Holds the row's position in adapter.entities; on the follow list the row at this index is
     * removed after success.
     */
    final int index;
    final Dialog dialog;
    final Button button;
    /**
     * Label restored on the button after a successful unfollow on the fans list.
     */
    final String buttonText;

    ConfirmCancelListener(AttentionAdapter adapter, MineAttentionEntity entity, int position, int index, Dialog dialog, Button button, String buttonText) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
        this.index = index;
        this.dialog = dialog;
        this.button = button;
        this.buttonText = buttonText;
    }

    @Override
    public void onClick(View view) {
        WaitingDialog.show(adapter.activity);
        ApiClient.getInstance().removeFriend(entity.getUserId(), new UnfollowCallBack2(this));
    }
}
