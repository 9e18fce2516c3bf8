/*
 * List adapter for the avatars a viewed user follows, one circular avatar per row. Rows reuse a
 * holder stored in the view tag. Each avatar click opens the full follow list for the same pair of
 * user ids the adapter was built with.
 */
package com.rentenia.xingzhizhul.other.homepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.image.ImageDisplay;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OtherAttentionAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<OtherAttentionEntity> items;
	BaseActivity activity;
	/**
	 * Both ids are passed unchanged to the click listener for every row.
	 */
	int userId;
	int targetUserId;
	DisplayImageOptions avatarOptions;
	
	public OtherAttentionAdapter(BaseActivity activity, int userId, int targetUserId) {
		this.activity = activity;
		this.targetUserId = targetUserId;
		this.userId = userId;
		inflater = LayoutInflater.from(activity);
		items = new ArrayList<OtherAttentionEntity>();
		// Placeholder shown while an avatar loads or when it fails.
		avatarOptions = ImageDisplay.optionsForResource(R.drawable.default_avatar);
	}
	
	public List<OtherAttentionEntity> getItems() {
		return items;
	}

	public void setItems(List<OtherAttentionEntity> items) {
		// Replaces the backing list. Later addItems and clear act on the list given here.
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
		// Ids are positions, so they change when items shift.
		return position;
	}
	
	public void addItems(List<OtherAttentionEntity> items) {
		// A null list is ignored. No notify is sent here, so the caller must refresh the view.
		if (items != null) {
			this.items.addAll(items);
		}
	}
	
	public void clear() {
		this.items.clear();
		// Unlike addItems, clearing refreshes the view at once.
		OtherAttentionAdapter.this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AttentionViewHolder holder;
		if (convertView == null) {
			holder = new AttentionViewHolder();
			// Shares the fans row layout. It inflates without a parent, so the root's layout
			// params are not applied.
			convertView = inflater.inflate(R.layout.other_fans_item, null);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.avatarImg);
			convertView.setTag(holder);
		} else {
			holder = (AttentionViewHolder) convertView.getTag();
		}
		
		ImageDisplay.displayImageWithOptions(holder.avatarView, items.get(position).getAvatar(), avatarOptions);
		
		// A new listener on each bind. Every avatar opens the same list, whatever its position.
		holder.avatarView.setOnClickListener(new OtherAttentionClickListener(this));
		return convertView;
	}

	class AttentionViewHolder {
		CircleImageView avatarView;
	}
}
