/*
 * Opens the detail screen for a tapped topic in MyTopicFrgament. Only entries with state 1 open
 * anything. The screen is chosen by the isVideo and isPay flags and receives the topic id in a
 * Bundle under the key id.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.other.homepage.OtherTopicsEntity;
import com.rentenia.xingzhizhul.topic.TopicDetailActivity;
import com.rentenia.xingzhizhul.topic.TopicVideoDetailActivity;
import com.rentenia.xingzhizhul.topic.feevideo.FeeVideoDetailActivity;

import com.rentenia.xingzhizhul.weight.DebugLog;

class TopicItemClickListener implements AdapterView.OnItemClickListener {
    final MyTopicFrgament fragment;

    TopicItemClickListener(MyTopicFrgament frgament) {
        fragment = frgament;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Guards the get below against an empty topic list.
        if (fragment.topics.size() == 0) {
            return;
        }
        DebugLog.logDebug("position = " + position);
        // The tap position is used directly as the index into fragment.topics.
        OtherTopicsEntity entity = fragment.topics.get(position);
        if (entity.getState() == 1) {
            int topicId = entity.getTopicId();
            int isVideo = entity.getIsVideo();
            int isPay = entity.getIsPay();//是否是付费帖子，1付费
            DebugLog.logDebug("IsVideo = " + isVideo + "   ");
            Bundle bundle = new Bundle();
            bundle.putInt("id", topicId);
            // Example: isVideo 1 with isPay 1 opens FeeVideoDetailActivity; isVideo 1 with isPay 0
            // opens TopicVideoDetailActivity.
            if (isVideo == 1) {
                if (isPay == 1) {
                    BaseActivity.openActivity(fragment.getActivity(), FeeVideoDetailActivity.class, bundle);
                } else {
                    BaseActivity.openActivity(fragment.getActivity(), TopicVideoDetailActivity.class, bundle);
                }
            }
            else if (isVideo == 0) {
                // isVideo 0 opens TopicDetailActivity. Any other isVideo value opens nothing.
                BaseActivity.openActivity(fragment.getActivity(), TopicDetailActivity.class, bundle);
            }
        }
    }
}
