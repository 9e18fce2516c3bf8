/*
 * Grid adapter that shows one picture per topic category. Callers clear or append entities, and
 * getView inflates a cell, sizes its image to the screen and caches it in a holder tag. A recycled
 * cell then only reloads its picture.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.image.ImageDisplay;
import app.util.SettingsPrefs;
import com.rentenia.xingzhizhu.R;

import java.util.ArrayList;
import java.util.List;

public class TopicCatsAdapter extends BaseAdapter {

	class TopicCatsHolder {
		public ImageView picView;
	}

	private Context context = null;

	private List<TopicCatsEntity> catList = null;
	DisplayImageOptions imageLoader;
	private GridView gv;

	public TopicCatsAdapter(Context context, GridView gv) {
		this.context = context;
		this.catList = new ArrayList<TopicCatsEntity>();
		this.imageLoader = ImageDisplay.mallOptionsRgb();
		this.gv = gv;
	}

	@Override
	public int getCount() {
		return catList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void clear() {
		catList.clear();
	}
	
	/**
	 * Appends rather than replaces, so callers call clear first for a full reload. No change
	 * notification is sent here; callers must notify the grid themselves.
	 */
	public void addCats(List<TopicCatsEntity> catsList) {
		this.catList.addAll(catsList);
	}
	
	@SuppressLint({"DefaultLocale", "NewApi"})
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TopicCatsHolder holder = null;
		try {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.topiccats_adgv_item, null);

				holder = new TopicCatsHolder();
				holder.picView = (ImageView) convertView.findViewById(R.id.iv);
				
		    	// The image is half of the screen width minus 60dp, at a 33:12 aspect ratio. For
		    	// example, with a 1080px screen where 60dp is 180px, the width is (1080-180)/2 =
		    	// 450 and the height is (int)(450/33.0*12) = 163.
		    	int ww = SettingsPrefs.getScreenWidth();
		    	int width2 = (ww - SettingsPrefs.dpToPx(60.0F))/3;
		    	int baw = (ww - SettingsPrefs.dpToPx(60.0F))/2;
		    	LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(baw, (int)((baw/33.0*12)));
				holder.picView.setLayoutParams(lp2);
				
				convertView.setTag(holder);
			} else {
				holder = (TopicCatsHolder) convertView.getTag();
			}
			TopicCatsEntity entity = catList.get(position);
			ImageDisplay.displayImageWithOptions(holder.picView, entity.getPic(), this.imageLoader);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

}
