/*
 * Click listener that opens the other-user home page for the user id held by the owning topic
 * detail activity.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;

import com.rentenia.xingzhizhul.other.homepage.OtherHomePageActivity;

class AuthorHomePageClickListener implements View.OnClickListener{
	final TopicDetailActivity owner;

	AuthorHomePageClickListener(TopicDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		OtherHomePageActivity.start(owner,owner.userId);
	}
}
