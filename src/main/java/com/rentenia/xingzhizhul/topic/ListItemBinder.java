/*
 * Binds one video-list row from a map. It sets the picture's height to the value given at
 * construction, attaches a click listener for the item and sets the corner badge from the IsHot
 * and IsTop flags. beforeBind gates binding by comparing the holder's entity with the new object.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.ViewBinder;
import com.rentenia.xingzhizhul.weight.ViewHolder;

import java.util.Map;

class ListItemBinder implements ViewBinder.BindListener {
	final TopicVideoListActivity.VideoListAdapter adapter;
	final int height;

	ListItemBinder(TopicVideoListActivity.VideoListAdapter paramVideoListAdapter,
			int paramInt) {
		this.adapter = paramVideoListAdapter;
		this.height = paramInt;
	}

	@Override
	public boolean beforeBind(ViewHolder paramViewHolder, int paramInt, Object paramObject) {
		// This is an identity check: it is true only when the holder's entity is a different
		// instance from the object.
		return paramViewHolder.entity != paramObject;
	}

	@Override
	public void onBind(ViewHolder paramViewHolder, View paramView, Object paramObject, int paramInt)
	{
		Map params = (Map) paramObject;

		ImageView picView = (ImageView) paramViewHolder
				.getView(R.id.topic_video_list_item_imageView_pic);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) picView
				.getLayoutParams();
		// Every row gets the same picture height, chosen by the adapter.
		layoutParams.height = height;
		picView.setLayoutParams(layoutParams);


		paramView.setOnClickListener(
				new TopicVideoClickListener(this, params));

		// Each flag must be a numeric string, and only the value 1 counts as set.
		boolean bool1 = Integer.parseInt(((String) params.get("IsHot"))
				.toString()) == 1;
		boolean bool2 = Integer.parseInt(((String) params.get("IsTop")).toString()) == 1;
		ImageView hotView = (ImageView) paramViewHolder.getView(R.id.topic_video_list_item_imageView_hot);
		// Hot takes priority over top when both flags are set.
		if (bool1)
			hotView.setImageResource(R.drawable.topic_hot);
		else if (bool2)
			hotView.setImageResource(R.drawable.topic_top);
		// Visibility is set on every bind because the holder's view may still carry a badge from
		// an earlier item.
		if (!bool1 && !bool2)
			hotView.setVisibility(View.GONE);
		else
			hotView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onTextBound(View paramView, String paramString)
	{
	}
}
