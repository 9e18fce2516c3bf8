/*
 * Grid adapter that shows one cell per classify entry, with the entry's tag name and its tag image
 * loaded through ImageDisplay using options fetched once in the constructor. The owner supplies
 * the entries with setItems, and cells are recycled through a view holder.
 */
package com.rentenia.xingzhizhul.classify;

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

public class ClassifyGridAdapter extends BaseAdapter {

	private Context context;
	
	ClassifyItemEntity[] items;
	private List<ClassifyMarker> list = null;
	private LayoutInflater inflater = null;
	DisplayImageOptions imageOptions;

	public ClassifyGridAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		list = new ArrayList<ClassifyMarker>();
		imageOptions = ImageDisplay.mallOptionsRgb();
	}

	/**
	 * Only the array reference is stored; the grid redraws only after the owner calls
	 * notifyDataSetChanged.
	 */
	public void setItems(ClassifyItemEntity[] items){
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// A null array counts as empty, so the grid can be attached before any data arrives.
		return items == null ? 0 : items.length;
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the position itself, not an entry; callers read the entry from items directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder2 holder;
		// A recycled cell already carries its holder as its tag, so each child view is looked up
		// once per inflated cell.
		if (convertView == null) {
			holder = new ViewHolder2();
			convertView = inflater.inflate(R.layout.classify_contextgv_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.classifyItemIv);
			holder.nameView = (TextView) convertView.findViewById(R.id.classifyItemTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		// Text and image are set on every call, recycled or not, so a reused cell never keeps the
		// previous entry's name or picture.
		holder.nameView.setText(items[position].getTagName());
		ImageDisplay.displayImageWithOptions(holder.icon, items[position].getTagImg(),imageOptions);
		return convertView;
	}

	
	/**
	 * Holds a cell's icon and name views.
	 */
	class ViewHolder2 {
		ImageView icon;
		TextView nameView;
	}
}
