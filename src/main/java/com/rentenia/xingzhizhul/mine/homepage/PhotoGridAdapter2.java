/*
 * Grid adapter over a list of MinePhotoEntity, where each cell is a RoundAngleImageView from
 * mine_homepage_photo_item. An entry with an empty URL is drawn with add_photo_icon as the
 * placeholder and tagged with one marker string; other entries use mall_defalut and a second
 * marker. PhotoItemClickListener reads that marker to choose its branch. setPhotos keeps the
 * caller's list, so callbacks change it directly and then call notifyDataSetChanged.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.image.ImageDisplay;
import com.rentenia.xingzhizhul.weight.DebugLog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter2 extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context context;
	/**
	 * Starts as an empty ArrayList; after setPhotos it is the caller's list, which addPhotos and
	 * clearPhotos then change.
	 */
	private List<MinePhotoEntity> photos;

	public PhotoGridAdapter2(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		photos = new ArrayList<MinePhotoEntity>();
		 // Built once per adapter and reused for every cell that has a URL.
		 placeholder = ImageDisplay.optionsForResource(R.drawable.mall_defalut);
		
	}

	class PhotoViewHolder {
		RoundAngleImageView image;
	}
	
	 DisplayImageOptions placeholder ;
	public List<MinePhotoEntity> getPhotos() {
		return photos;
	}

	public void setPhotos(List<MinePhotoEntity> photos) {
		this.photos = photos;
	}

	public int getCount() {
		return photos.size();
	}

	public Object getItem(int arg0) {
		return photos.get(arg0);
	}

	public long getItemId(int arg0) {
		// The id is the position, so ids shift when entries are inserted or removed.
		return arg0;
	}

	public void addPhotos(List<MinePhotoEntity> list) {
		// A null list is ignored, and nothing is notified here, unlike clearPhotos.
		if (list != null)
			photos.addAll(list);
	}

	public void clearPhotos() {
		photos.clear();
		notifyDataSetChanged();
	}

	public View getView(int arg0, View arg1, ViewGroup arg2) {
		PhotoViewHolder holder;
		// Recycled cells reuse the holder stored as the root view's tag; the image view's own tag
		// holds the marker.
		if (arg1 == null) {
			holder = new PhotoViewHolder();
			arg1 = inflater.inflate(R.layout.mine_homepage_photo_item, null);
			holder.image = (RoundAngleImageView) arg1.findViewById(R.id.photoIv);
			arg1.setTag(holder);
		} else {
			holder = (PhotoViewHolder) arg1.getTag();
		}
		
		DebugLog.logDebug("arg0\uff1a" + arg0);
		DebugLog.logDebug("\u56fe\u7247\u662f\uff1a"+ String.valueOf(photos.get(arg0)));
		DebugLog.logDebug("\u56fe\u7247\u5730\u5740\u662f\uff1a" +photos.get(arg0).getUrl());
		// True for both null and empty URLs, so empty add entries take this branch.
		if(TextUtils.isEmpty(photos.get(arg0).getUrl())){
			ImageDisplay.displayImageWithOptions(holder.image,photos.get(arg0).getUrl(),ImageDisplay.optionsForResource(R.drawable.add_photo_icon));
			// The marker is set on every bind, so a recycled cell's tag always matches its current
			// entry.
			holder.image.setTag("\u6dfb\u52a0");
			}else {
				ImageDisplay.displayImageWithOptions(holder.image,photos.get(arg0).getUrl(),placeholder);
				holder.image.setTag("\u56fe\u7247");
			}
		return arg1;
	}

}
