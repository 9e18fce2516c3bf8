/*
 * Avatar click handler for a ranking row. It does nothing when the ranked user is the logged-in
 * user. Otherwise it opens the fee video pager for entries whose IsBaby is 1, and the other user's
 * home page for the rest, using the adapter's context.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;

import com.rentenia.xingzhizhul.other.homepage.OtherHomePageActivity;
import com.rentenia.xingzhizhul.topic.feevideo.FeePagerActivity;
import com.rentenia.xingzhizhul.user.UserSession;

class RankItemClickListener implements View.OnClickListener{
	final RankAdapter owner;
	final RankEntity rankEntity;

	RankItemClickListener(RankAdapter owner,RankEntity rankEntity) {
		this.owner = owner;
		this.rankEntity=rankEntity;
	}

	@Override
	public void onClick(View v) {
		if (UserSession.getInstance().loadUser().getUserId() != rankEntity.getUserId()){
			//宝宝视频页面
			if(rankEntity.getIsBaby()==1){
				FeePagerActivity.start6(owner.context, rankEntity.getUserId());
			}else{
				OtherHomePageActivity.start(owner.context, rankEntity.getUserId());
			}
		}
	}
}
