/*
 * Routes a tap on a user in the reply adapter using the baby and anonymous flags captured at
 * construction rather than read from the entity. A baby flag of 1 opens the fee pager and an
 * anonymous flag of 1 shows a toast. Otherwise the entity's user id decides between the user's own
 * homepage and another user's homepage.
 */
package com.rentenia.xingzhizhul.topic.review;

import android.view.View;

import com.rentenia.xingzhizhul.mine.homepage.MyHomepageActivity;
import com.rentenia.xingzhizhul.other.homepage.OtherHomePageActivity;
import com.rentenia.xingzhizhul.topic.feevideo.FeePagerActivity;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.ToastUtils;

class ReplyUserClickListener implements View.OnClickListener {
    final TopicReplyAdapter helper;

    final int isBaby;

    final TopicDeatilReplyEntity entity;

    final int isAnonymous;

    ReplyUserClickListener(TopicReplyAdapter helper, int isBaby, TopicDeatilReplyEntity entity, int isAnonymous) {
        this.helper = helper;
        this.isBaby = isBaby;
        this.entity = entity;
        this.isAnonymous = isAnonymous;
    }

    @Override
    public void onClick(View arg0) {
        // Checked first, so the baby flag takes priority over the anonymous flag.
        if (isBaby == 1) {// 宝贝用户

            FeePagerActivity.start6(helper.activity, entity.getUserId());
        } else {
            if (isAnonymous == 1) {
                ToastUtils.showAppToast("匿名用户不能发私信");
            } else {
                if (entity.getUserId() == UserSession.getInstance().getUserId()) {
                    MyHomepageActivity.start(helper.activity);
                } else {
                    OtherHomePageActivity.start(helper.activity,
                            entity.getUserId());
                }
            }
        }
    }
}
