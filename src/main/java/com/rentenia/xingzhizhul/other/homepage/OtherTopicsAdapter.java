/*
 * List adapter for a user's topics. It shows picture, title, time, like and review counts, a video
 * marker and a review-state label. Rows reuse a tag-stored holder. Binding runs inside a try, so a
 * failure returns the row as far as it got.
 */
package com.rentenia.xingzhizhul.other.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageDisplay;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.rentenia.xingzhizhu.R;

import java.util.ArrayList;
import java.util.List;

public class OtherTopicsAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<OtherTopicsEntity> items;
	DisplayImageOptions topicOptions;
	public OtherTopicsAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		items = new ArrayList<OtherTopicsEntity>();
		// Placeholder and error image for topic pictures.
		topicOptions = ImageDisplay.optionsForResource(R.drawable.defult_topic_icon);
	}
	
	public List<OtherTopicsEntity> getItems() {
		return items;
	}
	
	public void setItems(List<OtherTopicsEntity> items) {
		// Swaps in the caller's list. addItems and clear then act on it.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as id, so it is not stable across changes.
		return position;
	}
	
	public void addItems(List<OtherTopicsEntity> items) {
		// Null is ignored, and no notify is sent. The caller must refresh.
		if (items != null) {
			this.items.addAll(items);
		}
	}
	
	public void clear() {
		this.items.clear();
		// Clearing refreshes the view immediately.
		OtherTopicsAdapter.this.notifyDataSetChanged();
	}

	/**
	 * Suppresses the lint warning for inflating with a null parent below.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Starts as the recycled view, so the reuse path returns it unchanged apart from
		// rebinding.
		View rowView = convertView;
		try {
			TopicViewHolder holder = null;
			if (convertView == null) {
				holder = new TopicViewHolder();
				
				rowView = inflater.inflate(R.layout.other_topic_item, null);
				holder.videoView = (ImageView) rowView.findViewById(R.id.video_default);
				holder.avatarView = (ImageView) rowView.findViewById(R.id.topicAvatarIv);
				holder.titleView = (TextView) rowView.findViewById(R.id.topicTitleTv);
				holder.timeView = (TextView) rowView.findViewById(R.id.topicTimeTv);
				holder.likeView = (TextView) rowView.findViewById(R.id.topicLikeTv);
				holder.reviewView = (TextView) rowView.findViewById(R.id.topicReviewsTv);
				holder.stateView = (TextView) rowView.findViewById(R.id.state);
				
				rowView.setTag(holder);
			} else {
				// Recycled rows carry their holder in the tag set when they were first inflated.
				holder = (TopicViewHolder) convertView.getTag();
			}
			OtherTopicsEntity topicEntity = items.get(position);
			
			ImageDisplay.displayImageWithOptions(holder.avatarView, topicEntity.getPic(), topicOptions);
			holder.titleView.setText(topicEntity.getTitle());
			holder.timeView.setText(topicEntity.getCreated());
			// Appending "" turns the int count into text, for example 12 becomes "12".
			holder.likeView.setText(topicEntity.getLike() + "");
			holder.reviewView.setText(topicEntity.getReviews() + "");

			// Any positive IsVideo shows the video marker. Zero or negative hides it.
			if (topicEntity.getIsVideo() > 0) {
				holder.videoView.setVisibility(View.VISIBLE);
			} else {
				holder.videoView.setVisibility(View.GONE);
			}
			// State 2 shows "审核未通过" (review rejected), 0 shows "审核中" (under review), and 1 hides
			// the label. Any other value leaves what the recycled row last showed.
			if(topicEntity.getState()==2){
				holder.stateView.setVisibility(View.VISIBLE);
				holder.stateView.setText("审核未通过");
			}
			if(topicEntity.getState()==0){
				holder.stateView.setVisibility(View.VISIBLE);
				holder.stateView.setText("审核中");
			}
			if(topicEntity.getState()==1){
				holder.stateView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Any exception returns the row as it stood at that moment, so some fields may hold a
			// recycled row's data.
			return rowView;
		}
		return rowView;
	}

	class TopicViewHolder {
		ImageView videoView;
		ImageView avatarView;
		TextView titleView;
		TextView timeView;
		TextView likeView;
		TextView reviewView;
		TextView stateView;
	}
}
