/*
 * Turns a ListView into a grid by wrapping the given adapter: each list row is a horizontal
 * LinearLayout of columnCount equal-width cells. Changes in the wrapped adapter are forwarded, so
 * the list refreshes. The column count is read once from XML, and the landscape or portrait
 * attribute is picked by the orientation at construction.
 */
package com.rentenia.xingzhizhul.topic.feevideo.wight;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.rentenia.xingzhizhu.R;

public class MultiColumnListView extends ListView {

	private final int columnCount;

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiColumnListView);
		boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		// Defaults to 2 and is clamped to at least 1, which keeps getCount from dividing by zero.
		columnCount = Math.max(1, a.getInt(landscape ? R.styleable.MultiColumnListView_plaLandscapeColumnNumber
				: R.styleable.MultiColumnListView_plaColumnNumber, 2));
		a.recycle();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new ColumnAdapter(adapter));
	}

	private class ColumnAdapter extends BaseAdapter {
		private final ListAdapter items;

		ColumnAdapter(ListAdapter items) {
			this.items = items;
			items.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		public int getCount() {
			// Ceiling division: 7 items in 3 columns give (7+2)/3 = 3 rows, and the last row holds
			// one item.
			return (items.getCount() + columnCount - 1) / columnCount;
		}

		public Object getItem(int position) {
			return items.getItem(position * columnCount);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : new LinearLayout(getContext());
			row.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < columnCount; i++) {
				int index = position * columnCount + i;
				// An old cell is reused only if it is a real item view. Plain View fillers are
				// never handed to the wrapped adapter.
				View old = i < row.getChildCount() && row.getChildAt(i).getClass() != View.class ? row.getChildAt(i) : null;
				// An index past the end, such as 7 or 8 in the 3-column example, gets an empty
				// filler View so the row keeps equal column widths.
				View cell = index < items.getCount() ? items.getView(index, old, row) : new View(getContext());
				if (cell != old) {
					if (i < row.getChildCount()) {
						row.removeViewAt(i);
					}
					// Weight 1 with width 0 splits the row width evenly among the columns.
					row.addView(cell, i, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
				}
			}
			return row;
		}
	}
}
