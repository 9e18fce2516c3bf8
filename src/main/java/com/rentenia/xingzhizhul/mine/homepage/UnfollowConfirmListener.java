/*
 * Runs when the unfollow dialog is confirmed and sends removeFriend for the entity's user id. The
 * adapter, button and dialog are held in fields, and UnfollowCallBack receives this listener, so
 * the reply handler can reach them; the dialog is not closed here.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.rentenia.xingzhizhul.net.ApiClient;

class UnfollowConfirmListener implements View.OnClickListener {
    final FansAdapter adapter;
    final MineFansEntity entity;
    final Button button;
    final Dialog dialog;

    UnfollowConfirmListener(FansAdapter fansadapter, MineFansEntity fansEntity, Button button1, Dialog dialog1) {
        adapter = fansadapter;
        entity = fansEntity;
        button = button1;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        ApiClient.getInstance().removeFriend(entity.getUserId(), new UnfollowCallBack(this));
    }
}
