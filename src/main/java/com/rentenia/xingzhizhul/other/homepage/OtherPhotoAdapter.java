/*
 * List adapter that shows one rounded image per entry. Each entry is an image address passed to
 * ImageDisplay with a shop placeholder. Rows reuse a tag-stored holder, and no click handling is
 * attached.
 */
package com.rentenia.xingzhizhul.other.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.image.ImageDisplay;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class OtherPhotoAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Each string is an image address loaded as is.
	 */
	private List<String> items;
	DisplayImageOptions photoOptions;
	private Context context;

	public OtherPhotoAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		items = new ArrayList<String>();
		// Placeholder and error image for every photo cell.
		photoOptions = ImageDisplay.optionsForResource(R.drawable.mall_defalut);
	}

	public List<String> getItems() {
		return items;
	}

	public void setItems(List<String> items) {
		// Replaces the backing list. Later adds and clears work on the supplied list.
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
		// Ids are positions and shift when items move.
		return position;
	}

	public void addItems(List<String> items) {
		// Ignores null. It does not notify, so the caller must refresh the view.
		if (items != null) {
			this.items.addAll(items);
		}
	}

	public void clear() {
		this.items.clear();
		// Clears and refreshes in one step.
		OtherPhotoAdapter.this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder;
		if (convertView == null) {
			holder = new PhotoViewHolder();
			// Inflated with no parent, so the root's layout params are ignored.
			convertView = inflater.inflate(R.layout.mine_homepage_photo_item, null);
			holder.photoView = (RoundAngleImageView) convertView
					.findViewById(R.id.photoIv);
			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}
		// Always rebinds the image, so a recycled cell never keeps the previous address.
		ImageDisplay.displayImageWithOptions(holder.photoView, items.get(position),
				photoOptions);
		return convertView;
	}

	class PhotoViewHolder {
		RoundAngleImageView photoView;
	}
}
