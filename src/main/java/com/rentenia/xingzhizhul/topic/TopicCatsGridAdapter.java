/*
 * BaseAdapter for the topic category grid that shows one picture per TopicCatsEntity. Callers fill
 * it with clear and addItems, then notify the grid. getView reuses cells through an
 * ImageViewHolder tag. Each new cell's image gets a fixed size derived from the screen width.
 */
package com.rentenia.xingzhizhul.topic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.image.ImageDisplay;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.util.SettingsPrefs;

import com.rentenia.xingzhizhu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * gridView 适配器
 */
public class TopicCatsGridAdapter extends BaseAdapter {

	/**
	 * Owned list, filled only through addItems. The list passed by the caller is copied into it,
	 * not kept.
	 */
	private List<TopicCatsEntity> items = null;
	private Context context;
	DisplayImageOptions imageOptions;
	private GridView gridView;

	public TopicCatsGridAdapter(Context context, GridView gridView) {
		this.context = context;
		this.items = new ArrayList<TopicCatsEntity>();
		imageOptions = ImageDisplay.mallOptionsRgb();
		this.gridView = gridView;
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the position itself, not the entity, so callers must index the list on their own.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public void clear() {
		items.clear();
	}

	/**
	 * Appends without notifying; the caller must call notifyDataSetChanged afterwards.
	 */
	public void addItems(List<TopicCatsEntity> items) {
		this.items.addAll(items);
	}

	/**
	 * 设置高度
	 */
	@SuppressLint({ "DefaultLocale", "NewApi" })
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder;
		try {
			if (convertView != null) {
				holder = (ImageViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.topiccats_adgv_item, null);

				holder = new ImageViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.iv);

				int screenWidth = SettingsPrefs.getScreenWidth();
				int itemWidth = (screenWidth - SettingsPrefs.dpToPx(60.0F)) / 3;
				// This assignment sets the width used: (screen - 120dp) / 2. For example, with a
				// 1080 px screen and dpToPx(120) = 360, the width is 360.
				itemWidth = (screenWidth - SettingsPrefs.dpToPx(120.0F)) / 2;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth,
						(int) (itemWidth / 33.0 * 12));
				holder.icon.setLayoutParams(params);

				convertView.setTag(holder);
			}
			// Sizing runs only for new cells, so recycled cells keep the size set when they were
			// created.
			final TopicCatsEntity product = items.get(position);

			ImageDisplay.displayImageWithOptions(holder.icon,
					product.getPic(), imageOptions);

		} catch (Exception e) {
			// Any error, such as a position past the list, is only printed, and the view is
			// returned unfilled.
			e.printStackTrace();
		}
		return convertView;
	}

	class ImageViewHolder {
		public ImageView icon;
	}

}
