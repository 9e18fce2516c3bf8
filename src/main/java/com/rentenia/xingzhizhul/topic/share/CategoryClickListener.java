/*
 * Handles clicks on the category link that WxShareLayout.showCategory sets up. It reports a stat
 * event, dims the link colour and opens the list for that category, passing the id as cid and the
 * name as title.
 */
package com.rentenia.xingzhizhul.topic.share;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.topic.TopicVideoListActivity;
import com.rentenia.xingzhizhul.topic.list.TopicListActivity;

class CategoryClickListener implements View.OnClickListener {
	private final WxShareLayout layout;
	private final int categoryId;
	private final String categoryTitle;
	
	CategoryClickListener(final WxShareLayout layout,int categoryId,String categoryTitle) {
		this.layout = layout;
		this.categoryId = categoryId;
		this.categoryTitle = categoryTitle;
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		App.reportStatEvent(layout.getContext(), "5063");
		layout.categoryView.setTextColor(Color.parseColor("#999999"));
		
		Bundle bundle = new Bundle();
		bundle.putInt("cid", categoryId);
		bundle.putString("title", categoryTitle);
		// Only category 8 opens the video list; every other id, including 0, goes to
		// TopicListActivity with the same extras.
		if(categoryId!=8)
		{
			intent = new Intent(layout.getContext(), TopicListActivity.class);
			intent.putExtras(bundle);
		}else {
			intent = new Intent(layout.getContext(), TopicVideoListActivity.class);
			intent.putExtras(bundle);
		}

		layout.getContext().startActivity(intent);
	}
}
