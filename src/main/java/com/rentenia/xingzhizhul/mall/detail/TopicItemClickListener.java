/*
 * Opens a topic from a clicked view using two tags on that view: the plain tag must be an Integer
 * topic id and the tag_first tag a String. "1" launches the video topic screen; anything else,
 * including null, opens the regular topic screen with the id in a bundle.
 */
package com.rentenia.xingzhizhul.mall.detail;

import android.os.Bundle;
import android.view.View;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.topic.TopicDetailActivity;
import com.rentenia.xingzhizhul.topic.TopicVideoDetailActivity;

class TopicItemClickListener implements View.OnClickListener {

	TopicItemClickListener(ProductFragment productFragment) {
		this.productFragment = productFragment;
	}

	final ProductFragment productFragment;

	@Override
	public void onClick(View view) {
		int id = (Integer) view.getTag();
		String istv=  (String) view.getTag(R.id.tag_first);

		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		if("1".equals(istv)){
			TopicVideoDetailActivity.launch(productFragment.getActivity(), id);
		}else{
			BaseActivity.openActivity(productFragment.getActivity(), TopicDetailActivity.class, bundle);
		}
	}
}
