/*
 * Opens the detail screen of the topic shown in the header after reporting a stat event. Paid
 * topics go to the fee video detail screen whatever their video flag. Otherwise a video flag of 1
 * picks the video detail screen and any other value the picture detail screen, each keyed by the
 * topic id.
 */
package com.rentenia.xingzhizhul.topic.review;

import android.view.View;

import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.mine.collect.TopicEntiy;
import com.rentenia.xingzhizhul.topic.TopicDetailActivity;
import com.rentenia.xingzhizhul.topic.TopicVideoDetailActivity;
import com.rentenia.xingzhizhul.topic.feevideo.FeeVideoDetailActivity;

class TopicDetailClickListener implements View.OnClickListener {
    final TopicReplyLoadCallback parent;

    final TopicEntiy topic;

    TopicDetailClickListener(TopicReplyLoadCallback parent, TopicEntiy entiy) {
        this.parent = parent;
        topic = entiy;
    }

    @Override
    public void onClick(View arg0) {
        // The event is reported before branching, so every tap is counted once whichever screen
        // opens.
        App.reportStatEvent(parent.activity,
                "5067");
        if (topic.getIsPay() == 1) {
            // 星币视频跳转
            FeeVideoDetailActivity.start(parent.activity,
                    topic.getTopicId());
        } else {
            if (topic.getIsVideo() == 1)// 圈子里的视频贴跳转
            {
                TopicVideoDetailActivity.launch(parent.activity,
                        topic.getTopicId());
            } else {
                TopicDetailActivity.start5(parent.activity,
                        topic.getTopicId());// 图片贴跳转
            }
        }
    }
}
