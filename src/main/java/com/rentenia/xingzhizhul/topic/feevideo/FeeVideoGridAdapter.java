/*
 * Grid adapter that binds FeeVideoEntity items into topic_feevideo_item cells showing a square
 * picture, title, nickname, sold count, review count and a tag icon. setEntities replaces the data
 * and appendEntities grows it, and both call notifyDataSetChanged. getView reuses a ViewHolder2
 * kept in the view's tag, then pads each cell by the parity of its index. In limitMode 1 at most 4
 * cells are reported and titles are held to one line. A picture tap opens FeeVideoDetailActivity
 * through FeeVideoItemOpenListener.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageDisplay;
import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.rentenia.xingzhizhu.R;

import java.util.ArrayList;
import java.util.List;

public class FeeVideoGridAdapter extends BaseAdapter {

	/**
	 * Used to inflate cells and read by FeeVideoItemOpenListener as the context for starting the
	 * detail screen.
	 */
	Context context;

	DisplayImageOptions imageOptions = null;
	int limitMode = 0; // 0不限制显示模式，1最多显示4个商品
	/**
	 * Public and taken by reference in setEntities, so the caller's list becomes the backing list
	 * itself.
	 */
	public List<FeeVideoEntity> entities;

	public FeeVideoGridAdapter(Context context) {
		this.context = context;
		imageOptions = ImageDisplay
				.optionsForResource(R.drawable.product_detail_default);
		entities = new ArrayList<FeeVideoEntity>();
	}

	public FeeVideoGridAdapter(Context context, int limitMode) {
		this.context = context;
		this.limitMode = limitMode;
		imageOptions = ImageDisplay
				.optionsForResource(R.drawable.product_detail_default);
		entities = new ArrayList<FeeVideoEntity>();
	}

	/**
	 * 更新数据集
     */
	public void setEntities(List<FeeVideoEntity> items) {
		// A null list becomes an empty one so getCount and getView never index null; a non-null
		// list is kept as given.
		if(items==null)
			entities = new ArrayList<>();
		else
			entities = items;
		notifyDataSetChanged();
	}

	/**
	 * 数据集增加
     */
	public void appendEntities(List<FeeVideoEntity> items) {
		if (items != null) {
			entities.addAll(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Example: limitMode 1 with 10 entities reports 4 cells, with 3 entities it reports 3; any
		// other mode reports the full size.
		if (limitMode == 1 && entities != null && entities.size() > 4)
			return 4;

		return entities != null ? entities.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		return null;
	}

	@Override
	public long getItemId(int index) {
		return 0;
	}

	@Override
	public View getView(int index, View cv, ViewGroup arg2) {

		ViewHolder2 viewHolder = null;
		if (cv == null) {

			viewHolder = new ViewHolder2();
			cv = LayoutInflater.from(context).inflate(
					R.layout.topic_feevideo_item, null);

			viewHolder.picture = (ImageView) cv.findViewById(R.id.Pic);
			viewHolder.picBackground = (ImageView) cv.findViewById(R.id.picbg);
			viewHolder.tagIcon = (ImageView) cv.findViewById(R.id.tagIv);
			viewHolder.nameText = (TextView) cv.findViewById(R.id.name);
			viewHolder.titleText = (TextView) cv.findViewById(R.id.title);
			viewHolder.buyNumText = (TextView) cv.findViewById(R.id.buyNum);
			viewHolder.reviewsText = (TextView) cv.findViewById(R.id.reviews);

			// 设置图片宽高比例
			int imgWidth = (SettingsPrefs.getScreenWidth() - SettingsPrefs.dpToPx(24)) / 2;
			// The side is half the screen width minus 24dp, and 24dp equals the horizontal padding
			// of two neighbouring cells set below (8+4 and 4+8). For example, a 1080px screen at
			// 3x density gives (1080 - 72) / 2 = 504px for width and height.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgWidth,imgWidth);

			viewHolder.picture.setLayoutParams(params);
			viewHolder.picBackground.setLayoutParams(params);

			// Storing the holder in the tag lets recycled views skip the findViewById lookups.
			cv.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder2) cv.getTag();
		}

		FeeVideoEntity entity = entities.get(index);
		ImageDisplay.displayImageWithOptions(viewHolder.picture,
				entity.getPic(), imageOptions);
		viewHolder.titleText.setText(entity.getTitle());
		if (limitMode == 1) {
			viewHolder.titleText.setMaxLines(1);
		}

		viewHolder.nameText.setText(entity.getNickName());
		viewHolder.buyNumText.setText(entity.getSold() + "人购买");
		viewHolder.reviewsText.setText(String.valueOf(entity.getReviews()));

		// 标志展示
		if (entity.getIsNew() == 1) {
			// isNew is checked before isPlayed, so an entity flagged with both shows the new
			// badge.
			viewHolder.tagIcon.setVisibility(View.VISIBLE);
			viewHolder.tagIcon.setImageResource(R.drawable.topic_feevideo_new);
		} else if (entity.getIsPlayed() == 1) {
			viewHolder.tagIcon.setVisibility(View.VISIBLE);
			viewHolder.tagIcon
					.setImageResource(R.drawable.topic_feevideo_albuy);
		} else {
			// Hiding the icon matters because a recycled cell may still show a badge from the
			// entity it held before.
			viewHolder.tagIcon.setVisibility(View.GONE);
		}

		viewHolder.picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// A fresh listener on every bind ties the click to the entity now in this cell, not the
		// one the recycled view first showed.
		viewHolder.picture.setOnClickListener(new FeeVideoItemOpenListener(this,entity));

		DebugLog.logDebug("付费视频列表d："+index+","+index%2);
		// Even indices get 8dp left and 4dp right, odd ones the reverse, so a two-column grid has
		// 8dp outer edges and an 8dp middle gap; e.g. index 3 gets 4dp left and 8dp right. This is
		// set on every bind because a recycled view may move to the other column.
		if (index%2==0) {
            cv.setPadding(SettingsPrefs.dpToPx(8),SettingsPrefs.dpToPx(8),SettingsPrefs.dpToPx(4),0);
        }else {
            cv.setPadding(SettingsPrefs.dpToPx(4),SettingsPrefs.dpToPx(8),SettingsPrefs.dpToPx(8),0);
        }

		return cv;
	}

	class ViewHolder2 {

		public ImageView picture;
		public ImageView picBackground;
		public ImageView tagIcon;
		public TextView nameText;
		public TextView titleText;
		public TextView buyNumText;
		public TextView reviewsText;
	}

}
