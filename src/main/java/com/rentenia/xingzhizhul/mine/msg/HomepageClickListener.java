/*
 * Click handler for a chat avatar. In fee mode it opens the other user's page, using
 * FeePagerActivity when the activity's isBaby flag is 1 and OtherHomePageActivity otherwise.
 * Outside fee mode it opens the current user's own homepage.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.view.View;

import com.rentenia.xingzhizhul.mine.homepage.MyHomepageActivity;
import com.rentenia.xingzhizhul.other.homepage.OtherHomePageActivity;
import com.rentenia.xingzhizhul.topic.feevideo.FeePagerActivity;

/**
 * 查看个人主页
 * 
 */
class HomepageClickListener implements View.OnClickListener {

  HomepageClickListener(ChatDetailAdapter owner, boolean isFeeMode) {
    this.owner = owner;
    this.isFeeMode = isFeeMode;
  }

  final ChatDetailAdapter owner;
  final boolean isFeeMode;

  @Override
  public void onClick(View v) {
    if (isFeeMode) {
      // 查看别人主页
      if (owner.activity.isBaby == 1) {
        // 查看宝贝主页
        FeePagerActivity.start6(owner.activity, owner.activity.otherUserId);
      } else {
        // 查看普通主页
        OtherHomePageActivity.start(owner.activity, owner.activity.otherUserId);
      }
    } else {
      // 查看自己主页
      MyHomepageActivity.start(owner.activity);
    }
  }
}
