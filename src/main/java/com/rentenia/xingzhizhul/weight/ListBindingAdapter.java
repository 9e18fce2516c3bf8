/*
 * Adapter that keeps its items in an in-memory list and builds each row by inflating one layout.
 * The row, its item and its position go to a ViewBinder created from the bindVar name. Click and
 * image handling are passed on to that binder.
 */
package com.rentenia.xingzhizhul.weight;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListBindingAdapter extends BaseAdapter {

	private int layoutRes;
	private List<Object> items = new ArrayList<>();
	private LayoutInflater inflater;
	private ViewBinder binder;

	public ListBindingAdapter(Activity context, int layout, String bindVar) {
		this.layoutRes = layout;
		this.inflater = LayoutInflater.from(context);
		this.binder = new ViewBinder(bindVar);
	}

	public void clear() {
		if (items != null)
			items.clear();
	}

	/**
	 * Returns the backing list itself; neither this, add nor clear calls notifyDataSetChanged.
	 */
	public List<Object> getItems() {
		return items;
	}

	public void add(Object o) {
		items.add(o);
	}

	public void setItemClickListener(ViewBinder.BindListener listener) {
		binder.setListenter(listener);
	}

	public void setImageHandler(ViewBinder.ImageHandler imageHandler) {
		binder.setImageHandler(imageHandler);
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object objInfo = items.get(position);
		// Recycled rows skip inflation; the binder is called for both new and reused rows with the
		// current item.
		if (convertView == null) {
			convertView = inflater.inflate(layoutRes, null);
		}
		binder.bind(convertView, objInfo, position);
		return convertView;
	}

}
