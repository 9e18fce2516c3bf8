/*
 * Backs the topic favorites list. Each row shows a TopicEntiy's title, time, like and review
 * counts and image, a video badge when isVideo is 1, and a checkbox hidden while deleteIcon reads
 * "编辑". selectedItems maps favorite id to topic id. TopicCheckListener and TopicSelectAllListener
 * fill it, TopicSelectAllClickListener and CollectDeleteCallback clear it, and getSelectedIds
 * yields the comma-joined ids used for deletion.
 */
package com.rentenia.xingzhizhul.mine.collect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageDisplay;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.rentenia.xingzhizhu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TopicAdapter extends BaseAdapter {
	private CollectActivity activity;
	private LayoutInflater inflater = null;

	public List<TopicEntiy> items;// 帖子收藏
	/**
	 * Keyed by favId, so each favorite is selected at most once. The values are topic ids, which
	 * CollectDeleteCallback uses to build the "shareTopic" preference keys.
	 */
	public Map<Integer, Integer> selectedItems = new HashMap<Integer, Integer>();
	
	private DisplayImageOptions options;

	public TopicAdapter(CollectActivity activity1) {
		activity = activity1;
		items = new ArrayList<TopicEntiy>();
		inflater = LayoutInflater.from(activity1);
		
		options = ImageDisplay.optionsForResource(R.drawable.topic_defailt);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Keeps the reference passed in and redraws; null is ignored.
	 */
	public void setItems(List<TopicEntiy> items) {
		if (items != null) {
			this.items = items;
			notifyDataSetChanged();
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TopicViewHolder holder;
		if (convertView == null) {
			holder = new TopicViewHolder();
			convertView = inflater.inflate(R.layout.collect_topic_item, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.pic);
			holder.videoIcon = (ImageView) convertView.findViewById(R.id.isVideo);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.likes = (TextView) convertView
					.findViewById(R.id.like);
			holder.reviews = (TextView) convertView
					.findViewById(R.id.review);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBox);
			convertView.setTag(holder);
		} else {
			holder = (TopicViewHolder) convertView.getTag();
		}

		final TopicEntiy entity = items.get(position);
		holder.title.setText(entity.getTitle());
		holder.time.setText(entity.getTime());
		holder.likes.setText(String.valueOf(entity.getLikes()));
		holder.reviews.setText(String.valueOf(entity.getReviews()));

		// Any value other than 1 hides the badge, which also resets a recycled row that showed it.
		if (entity.getIsVideo() == 1) {
			holder.videoIcon.setVisibility(View.VISIBLE);
		} else {
			holder.videoIcon.setVisibility(View.GONE);
		}
		
		if (activity.deleteIcon.getText().toString().equals("编辑")) {
			holder.checkBox.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);
		}
		
		// Detaches the listener left by the row's previous entity, so the setChecked below cannot
		// change that entity's selection.
		holder.checkBox.setOnCheckedChangeListener(null);
		// Checked state is derived from selectedItems on every bind, not kept in the recycled
		// view.
		if (selectedItems.containsKey(Integer.valueOf(entity.getFavId()))) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		
		holder.checkBox
		.setOnCheckedChangeListener(new TopicCheckListener(this, entity));

		ImageDisplay.displayImageWithOptions(holder.image, entity.getPic(), options);
		return convertView;
	}

	/**
	 * Same scheme as the mall adapter: the keys are joined by commas and the last comma is cut.
	 * For example, keys 7 and 9 give "7,9," and then "7,9". An empty selection gives an empty
	 * string.
	 */
	public String getSelectedIds() {
		String ids2 = "";
		Iterator<Integer> iterator = selectedItems.keySet().iterator();
		while (iterator.hasNext()) {
			ids2 += iterator.next().toString() + ",";
		}
		if (ids2.length() > 1) {
			ids2 = ids2.substring(0, ids2.length() - 1);
		}
		return ids2;
	}
	
	class TopicViewHolder {
		private ImageView image;
		private ImageView videoIcon;
		private TextView title;
		private TextView time;
		private TextView likes;
		private TextView reviews;
		CheckBox checkBox;
	}
}
