/*
 * Forwards its extras to the TopicListActivity in the topic.list package and finishes at once, so
 * only that screen stays open.
 */
package com.rentenia.xingzhizhul.topic;

import android.os.Bundle;

import com.rentenia.xingzhizhul.BaseActivity;

/**
 * 话题列表页 已过时
 * 
 */
@Deprecated
public class TopicListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BaseActivity.openActivity(this,
				com.rentenia.xingzhizhul.topic.list.TopicListActivity.class,
				getIntent().getExtras());
		finish();
	}

}
