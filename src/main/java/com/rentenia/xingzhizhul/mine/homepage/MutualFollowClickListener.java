/*
 * Handles the follow button on type 1 rows. When currentUserId is -1 it opens login and finishes
 * the host activity. Otherwise each 2 leads to the unfollow confirmation and every other value
 * sends a follow request; following is never checked here.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.view.View;
import android.widget.Button;

import com.rentenia.xingzhizhul.register.LoginActivity;

class MutualFollowClickListener implements View.OnClickListener {
    final FansAdapter adapter;
    final MineFansEntity entity;

    MutualFollowClickListener(FansAdapter fansadapter, MineFansEntity fansEntity) {
        adapter = fansadapter;
        entity = fansEntity;
    }

    @Override
    public void onClick(View view) {
        if (adapter.currentUserId != -1) {
            if (entity.getEach() == 2) {
                adapter.showUnfollowDialog(entity, (Button)view);
            } else {
                adapter.sendFollow(entity, (Button)view, "\u4E92\u76F8\u5173\u6CE8");
            }
        } else {
            LoginActivity.launch(adapter.activity);
            adapter.activity.finish();
        }
    }
}
