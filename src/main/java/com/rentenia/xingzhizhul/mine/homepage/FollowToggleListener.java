/*
 * Follow button handler on the fans list. It decides between login, unfollow confirmation and
 * follow from the current user id and the entity's flags at tap time.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.view.View;
import android.widget.Button;

import com.rentenia.xingzhizhul.register.LoginActivity;

class FollowToggleListener implements View.OnClickListener {
    final AttentionAdapter adapter;
    final MineAttentionEntity entity;
    final int position;

    FollowToggleListener(AttentionAdapter adapter, MineAttentionEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        //调用关注接口
        if (adapter.userId == -1) {
            // An id of -1 sends the user to login and closes the host activity, so no request is
            // made.
            LoginActivity.launch(adapter.activity);
            adapter.activity.finish();
            return;
        }
        if (entity.getEach() == 2) {//互相关注，取消关注
            // adapter.type lands in showCancelDialog's position parameter and the row position in
            // index. The label follow is what the button shows after a successful unfollow.
            adapter.showCancelDialog(entity, (Button)view, "关注", adapter.type, position);
            return;
        }
        // following == 1 asks for confirmation before unfollowing. Any other value follows right
        // away.
        if (entity.getFollowing() == 1) {//取消关注
            adapter.showCancelDialog(entity, (Button)view, "关注", adapter.type, position);
        } else {//关注
            adapter.follow(entity, (Button)view);
        }
    }
}
