/*
 * BaseAdapter for the topic index menu grid. It shows the title and picture of each
 * TopicCatsEntity in menuItems, caps the grid at 8 cells, and uses a menu_defalut placeholder in
 * its image options.
 */
package com.rentenia.xingzhizhul.topic;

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

/**
 * TopicMenuAdapter
 */
public class TopicMenuAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater = null;
	DisplayImageOptions imageLoader;

	/**
	 * setMenuItems swaps the array without notifying; the caller must refresh the grid.
	 */
	public TopicCatsEntity[] menuItems;

	public void setMenuItems(TopicCatsEntity[] menuItems) {
		this.menuItems = menuItems;
	}

	public TopicMenuAdapter(Context context) {
		this.context = context;
		this.inflater= LayoutInflater.from(context);
		imageLoader=ImageDisplay.optionsForResource(R.drawable.menu_defalut);
	}

	@Override
	public int getCount() {
		if (menuItems==null) {
			return 0;
		} else {
			// A null array gives 0 cells, and more than 8 items still gives 8, e.g. 12 items show
			// only the first 8.
			return (menuItems.length>8)?8:menuItems.length;
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {

		MenuViewHolder holder;
		try {
			if (view == null) {
				holder = new MenuViewHolder();
				view = inflater.inflate(
						R.layout.topic_index_menusgv_item, null);
				holder.icon = (ImageView) view
						.findViewById(R.id.classifyItemIv);
				holder.title = (TextView) view
						.findViewById(R.id.classifyItemTv);
				view.setTag(holder);
			} else {
				holder = (MenuViewHolder) view.getTag();
			}
			// Because getCount caps at 8, i always stays inside the first 8 entries.
			holder.title.setText(menuItems[i].getTitle());
			ImageDisplay.displayImageWithOptions(holder.icon,
					menuItems[i].getPic(),imageLoader);

		} catch (Exception e) {
			// Any failure is printed, and the view is returned in whatever state it reached.
			e.printStackTrace();
		}

		return view;
	}

	class MenuViewHolder {
		TextView title;
		ImageView icon;
	}

}
