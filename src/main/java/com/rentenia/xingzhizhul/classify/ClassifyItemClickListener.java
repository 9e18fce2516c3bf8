/*
 * Opens the product list for the tapped category, passing its tag name and its numeric tag id as a
 * string. The entry is read from the fragment's items array by the clicked position.
 */
package com.rentenia.xingzhizhul.classify;

import android.view.View;
import android.widget.AdapterView;

import com.rentenia.xingzhizhul.mall.RecommProList;

/**
 * 分类 点击事件
 */
class ClassifyItemClickListener implements AdapterView.OnItemClickListener {

    final ClassifyContentFragment fragment;

    ClassifyItemClickListener(ClassifyContentFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
        RecommProList.startWithCategory(fragment.getActivity(), fragment.items[position].getTagName(), fragment.items[position].getTagId() + "");
    }

}
