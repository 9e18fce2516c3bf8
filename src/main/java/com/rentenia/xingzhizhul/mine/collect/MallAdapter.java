/*
 * Backs the mall favorites list. Each row shows a MallEntity's title, sale price, struck-through
 * market price, sales and image, plus a checkbox that is hidden while the activity's deleteIcon
 * reads "编辑". Selection lives in selectedItems, keyed by favorite id with the item id as value.
 * MallCheckListener and MallSelectAllListener write it, getSelectedIds turns its keys into the id
 * string sent for deletion, and CollectDeleteCallback clears it.
 */
package com.rentenia.xingzhizhul.mine.collect;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageDisplay;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.rentenia.xingzhizhu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MallAdapter extends BaseAdapter {
	private CollectActivity activity;
	private LayoutInflater inflater = null;

	public List<MallEntity> items;// 商品收藏
	/**
	 * Maps favId to itemId. Because it is a HashMap, the iteration order of the selected ids is
	 * not defined.
	 */
	public Map<Integer, Integer> selectedItems = new HashMap<Integer, Integer>();

	private DisplayImageOptions options;

	public MallAdapter(CollectActivity activity1) {
		activity = activity1;
		items = new ArrayList<MallEntity>();
		inflater = LayoutInflater.from(activity1);

		options = ImageDisplay.optionsForResource(R.drawable.topic_defailt);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Replaces the list by reference and redraws; a null list is ignored, so the old rows stay.
	 */
	public void setItems(List<MallEntity> items) {
		if (items != null) {
			this.items = items;
			notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		MallViewHolder holder;
		if (convertView == null) {
			holder = new MallViewHolder();
			convertView = inflater.inflate(R.layout.collect_mall_item, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.recomm_img);
			holder.shopName = (TextView) convertView
					.findViewById(R.id.recomm_shopname);
			holder.price = (TextView) convertView
					.findViewById(R.id.recomm_shopprice);
			holder.oldPrice = (TextView) convertView
					.findViewById(R.id.recomm_shopprice_s);
			holder.sales = (TextView) convertView
					.findViewById(R.id.recomm_shopnum);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBox);
			convertView.setTag(holder);
		} else {
			holder = (MallViewHolder) convertView.getTag();
		}

		final MallEntity entity = items.get(position);
		holder.shopName.setText(entity.getTitle());
		holder.price.setText(String.valueOf(entity.getSalePrice()));
		holder.oldPrice.setText(String.valueOf(entity.getMarketPrice()));
		holder.sales.setText(entity.getItemId() + "总销量:" + entity.getSales());

		holder.oldPrice.getPaint().setAntiAlias(true);// 抗锯齿
		holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
				| Paint.ANTI_ALIAS_FLAG);

		ImageDisplay.displayImageWithOptions(holder.image, entity.getPic(),
				options);

		// Visibility follows deleteIcon's text at bind time, so a row only changes when it is
		// rebound.
		if (activity.deleteIcon.getText().toString().equals("编辑")) {
			holder.checkBox.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);
		}

		// A recycled row still carries the previous entity's listener; removing it first stops
		// setChecked from adding or removing that other entity's favId in selectedItems.
		holder.checkBox.setOnCheckedChangeListener(null);
		if (selectedItems.containsKey(Integer.valueOf(entity.getFavId()))) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		holder.checkBox
				.setOnCheckedChangeListener(new MallCheckListener(this, entity));
		return convertView;
	}

	/**
	 * Joins the selected favorite ids with commas and drops the trailing comma. For example, keys
	 * 12 and 30 give "12,30," and then "12,30", in either order. No selection gives an empty
	 * string.
	 */
	public String getSelectedIds() {
		String ids2 = "";
		Iterator<Integer> iterator = selectedItems.keySet().iterator();
		while(iterator.hasNext())
			ids2 += iterator.next().toString() + ",";

		if (ids2.length() > 1) {
			ids2 = ids2.substring(0, ids2.length() - 1);
		}

		return ids2;
	}

	class MallViewHolder {
		private ImageView image;
		private TextView shopName;
		private TextView price;
		private TextView oldPrice;
		private TextView sales;
		CheckBox checkBox;
	}
}
