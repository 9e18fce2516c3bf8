/*
 * Stores property names keyed by integer resource id; adding the same id again overwrites its
 * property.
 */
package com.rentenia.xingzhizhul.config.xml;

import android.util.SparseArray;

public class ViewDataMapping {
	public void add(int resId, String property) {
		mMappings.put(resId, property);
	}
	
	public SparseArray<String> getMappings() {
		return mMappings;
	}
	
	private SparseArray<String> mMappings = new SparseArray<String>();	
}
