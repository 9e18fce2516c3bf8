/*
 * Routes a tap on a reply's avatar in the list using flags on the reply entity, checked in order.
 * isBayby equal to 1 opens the fee pager for that user, then isAnonymous equal to 1 shows a toast.
 * Otherwise the homepage opened depends on whether the reply's user id matches the signed-in
 * session's.
 */
package com.rentenia.xingzhizhul.topic.review;

import android.view.View;

import com.rentenia.xingzhizhul.mine.homepage.MyHomepageActivity;
import com.rentenia.xingzhizhul.other.homepage.OtherHomePageActivity;
import com.rentenia.xingzhizhul.topic.feevideo.FeePagerActivity;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.ToastUtils;

class ReplyAvatarClickListener implements View.OnClickListener {
    final TopicReplyAdapter2 adapter;

    final TopicReplyEntity entity;

    ReplyAvatarClickListener(TopicReplyAdapter2 adapter, TopicReplyEntity item) {
        this.adapter = adapter;
        this.entity = item;
    }

    @Override
    public void onClick(View arg0) {
        // The baby check comes first, so an entity flagged both baby and anonymous still opens the
        // pager.
        if (entity.getIsBayby() == 1) {
            // 宝贝用户
            FeePagerActivity.start6(adapter.activity, entity.getUserId());
        } else {
            if (entity.getIsAnonymous() == 1) {
                ToastUtils.showAppToast("匿名用户不能发私信");
            } else {
                if (entity.getUserId() == UserSession.getInstance().getUserId()) {
                    // 回复用户是我自己
                    MyHomepageActivity.start(adapter.activity);
                } else {
                    OtherHomePageActivity.start(adapter.activity,
                            entity.getUserId());
                }
            }
        }
    }
}
