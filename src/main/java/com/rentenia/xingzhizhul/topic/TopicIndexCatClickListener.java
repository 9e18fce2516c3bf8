/*
 * Opens the category tapped in the topic index list. A category with a URL has its stored click
 * count incremented and its id marked as clicked, and then the game screen opens. A category
 * without a URL opens a list screen chosen by category id. That screen gets a bundle with the id,
 * the title and a post-button flag.
 */
package com.rentenia.xingzhizhul.topic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.util.SettingsPrefs;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.topic.feevideo.FeeVideoListActivity;
import com.rentenia.xingzhizhul.topic.game.GameActivity;

class TopicIndexCatClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The list position is one ahead of contentList, so position 1 maps to index 0.
            TopicCatsEntity entity = (TopicCatsEntity) this.activity.contentList.get(position - 1);
            if (!TextUtils.isEmpty(entity.getUrl())) {
                SettingsPrefs.putInt("CatId" + entity.getCatId(),
                        SettingsPrefs.getInt2("CatId" + entity.getCatId(), 0) + 1);
                TopicIndexAdapter.markClicked(entity.getCatId());
            }
            
            if(TextUtils.isEmpty(entity.getUrl())){
	            Bundle bundle = new Bundle();
	            bundle.putInt("cid", entity.getCatId());
	            bundle.putString("title", entity.getTitle());
	            // 视频栏目和ID为0的栏目不显示发帖按钮
	            bundle.putBoolean("isShowPostButton", entity.getIsVideo() == 1
                        || entity.getCatId() == 0 ? false
	                            : true);
                // Category 67 opens FeeVideoListActivity without the bundle. Category 8 opens the
                // video list and any other category opens the topic list, both with the bundle.
                if (entity.getCatId() == 67){
                	
                	FeeVideoListActivity.launch(TopicIndexActivity.instance);
                }else {
                	
                    if (entity.getCatId()==8){

                        BaseActivity.openActivity(TopicIndexActivity.instance, TopicVideoListActivity.class, bundle);

                    }else{

                        BaseActivity.openActivity(TopicIndexActivity.instance, TopicListActivity.class, bundle);
                    }
				}
            }else{
                GameActivity.start(TopicIndexActivity.instance);
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

  final TopicIndexActivity activity;

  TopicIndexCatClickListener(TopicIndexActivity activity) {
    this.activity = activity;
  }
}
