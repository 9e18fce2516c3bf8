/*
 * Grid adapter that shows one image per URL in photoUrls, recycling cells through a view holder
 * stored as the view's tag. Each new cell is sized to a third of the screen width minus a fixed
 * margin. Every bind loads the URL with a default-image option set built once in the constructor.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rentenia.xingzhizhu.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.image.ImageDisplay;
import app.util.SettingsPrefs;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> photoUrls;
	DisplayImageOptions defaultImage;
	
	public PhotoGridAdapter(Context context,ArrayList<String> photoUrls){
		this.context=context;
		this.photoUrls=photoUrls;
		defaultImage=ImageDisplay.optionsForResourceNoLoading(R.drawable.topic_defailt);
	}

	@Override
	public int getCount() {
		return photoUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return photoUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	class PhotoViewHolder {
		ImageView imageView;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder;
		if (convertView == null) {
			holder = new PhotoViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.mine_photo_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			// 三列等宽的正方形图片
			int itemWidth=(SettingsPrefs.getScreenWidth()-SettingsPrefs.dpToPx(21.0F))/3;
			LinearLayout.LayoutParams pa=new LinearLayout.LayoutParams(itemWidth,itemWidth);
			holder.imageView.setLayoutParams(pa);
			convertView.setTag(holder);
		} else {
			// Recycled views already carry their sized image view, so only the image is reloaded.
			holder = (PhotoViewHolder) convertView.getTag();
		}
		
		ImageDisplay.displayImageWithOptions(holder.imageView, photoUrls.get(position), defaultImage);

		return convertView;
	}

}
