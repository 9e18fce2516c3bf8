/*
 * List adapter for a viewed user's fans, built the same way as the attention adapter. Rows show
 * circular avatars through a tag-stored holder. Each click opens the full fans list for the ids
 * given at construction.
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

public class OtherFansAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<OtherFansEntity> items;
	DisplayImageOptions avatarOptions;
	BaseActivity activity;
	/**
	 * Kept only to forward to OtherFansClickListener on click.
	 */
	int userId, targetUserId;
	
	public OtherFansAdapter(BaseActivity activity, int userId, int targetUserId) {
		this.activity = activity;
		this.targetUserId = targetUserId;
		this.userId = userId;
		inflater = LayoutInflater.from(activity);
		items = new ArrayList<OtherFansEntity>();
		// Default avatar used as the placeholder and error image.
		avatarOptions = ImageDisplay.optionsForResource(R.drawable.default_avatar);
	}
	
	public List<OtherFansEntity> getItems() {
		return items;
	}

	public void setItems(List<OtherFansEntity> items) {
		// Swaps in the caller's list. Later adds and clears change that list.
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
		// Row id equals position, so ids are not stable across list changes.
		return position;
	}
	
	public void addItems(List<OtherFansEntity> items) {
		// Null input does nothing. The caller must call notifyDataSetChanged after adding.
		if (items != null) {
			this.items.addAll(items);
		}
	}
	
	public void clear() {
		this.items.clear();
		// Clearing notifies at once, so the list empties on screen.
		OtherFansAdapter.this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FansViewHolder holder;
		if (convertView == null) {
			holder = new FansViewHolder();
			// Inflated without a parent, so the layout root's params are not applied.
			convertView = inflater.inflate(R.layout.other_fans_item, null);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.avatarImg);
			convertView.setTag(holder);
		} else {
			holder = (FansViewHolder) convertView.getTag();
		}
		
		ImageDisplay.displayImageWithOptions(holder.avatarView, items.get(position).getAvatar(), avatarOptions);
		
		// Each bind sets a fresh listener. Every avatar leads to the same fans list.
		holder.avatarView.setOnClickListener(new OtherFansClickListener(this));
		return convertView;
	}

	class FansViewHolder {
		CircleImageView avatarView;
	}
}
