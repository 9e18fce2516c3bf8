/*
 * When an item in FeePagerActivity's adapter view is tapped, opens the picture browser. It passes
 * a PicUrlList built from this listener and the tapped position unchanged.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.view.View;
import android.widget.AdapterView;

import com.rentenia.xingzhizhul.topic.PictureBrowsingActivity;

class FeePagerItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	final FeePagerActivity activity;

	FeePagerItemClickListener(FeePagerActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

		PictureBrowsingActivity.start10(activity,
				new PicUrlList(this), "", pos);
	}
}
