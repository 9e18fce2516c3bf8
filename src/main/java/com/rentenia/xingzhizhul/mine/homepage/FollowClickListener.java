/*
 * Handles the follow button on type 2 rows. When currentUserId is -1 it opens LoginActivity and
 * finishes the host activity. Otherwise a row with each 2 or following 1 gets the unfollow
 * confirmation. Any other row sends a follow request and passes the escaped label along.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.view.View;
import android.widget.Button;

import com.rentenia.xingzhizhul.register.LoginActivity;

class FollowClickListener implements View.OnClickListener {
    final FansAdapter adapter;
    final MineFansEntity entity;

    FollowClickListener(FansAdapter fansadapter, MineFansEntity fansEntity) {
        adapter = fansadapter;
        entity = fansEntity;
    }

    @Override
    public void onClick(View view) {
        if (adapter.currentUserId != -1) {
            if (entity.getEach() == 2) {
                adapter.showUnfollowDialog(entity, (Button)view);
            } else if (entity.getFollowing() == 1) {
                adapter.showUnfollowDialog(entity, (Button)view);
            } else {
                adapter.sendFollow(entity, (Button)view, "\u5DF2\u5173\u6CE8");
            }
        } else {
            LoginActivity.launch(adapter.activity);
            // Finishing removes the list activity from the back stack, so leaving login does not
            // return to it.
            adapter.activity.finish();
        }
    }
}
