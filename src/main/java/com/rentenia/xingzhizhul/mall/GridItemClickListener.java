package com.rentenia.xingzhizhul.mall;

import android.view.View;
import android.widget.AdapterView;

import com.rentenia.xingzhizhul.mall.detail.ProductDetatilActivity;

/**
 * Opens product detail for the tapped item in the grid adapter of RecommProList.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
    final RecommProList activity;

    GridItemClickListener(RecommProList activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A position at or past items.size() opens nothing, so get never goes out of range.
        if (position < activity.gridAdapter.items.size()) {
            ProductDetatilActivity.start(activity, activity.gridAdapter.items.get(position).getItemId());
        }
    }
}
