/*
 * Item click listener for the integral center list; its onItemClick body is empty, so taps on rows
 * have no effect.
 */
package com.rentenia.xingzhizhul.topic.game;

import android.view.View;
import android.widget.AdapterView;

class IntegralItemClickListener2 implements AdapterView.OnItemClickListener {
    final IntegralCenterActivity activity;

    IntegralItemClickListener2(IntegralCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
