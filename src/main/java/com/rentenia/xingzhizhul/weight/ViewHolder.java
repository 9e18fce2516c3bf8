/*
 * Caches every descendant of a root view by its id in a SparseArray. It walks the hierarchy
 * depth-first once at construction, so later lookups by id need no view search. Of the views that
 * share an id, only the last one visited is kept, and the root itself is not stored.
 */
package com.rentenia.xingzhizhul.weight;

import android.annotation.SuppressLint;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

public class ViewHolder implements Serializable {
	/**
	 * Set by ViewBinder to the data object last bound to this view.
	 */
	public Object entity;
	@SuppressLint("UseSparseArrays")
	private SparseArray<View> views = new SparseArray<View>();

	public ViewHolder(View v) {
		if (v instanceof ViewGroup) {
			init((ViewGroup) v);
		}
	}

	private void init(ViewGroup v) {
		int count = v.getChildCount();
		for (int i = 0; i < count; i++) {
			View sub = v.getChildAt(i);
			views.put(sub.getId(), sub);
			if (sub instanceof ViewGroup) {
				init((ViewGroup) sub);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V getView(int id) {
		return (V) views.get(id);
	}
}
