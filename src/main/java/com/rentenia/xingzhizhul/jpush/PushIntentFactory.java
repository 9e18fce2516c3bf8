/*
 * Turns a push entity into the Intent that opens the screen its push type names, filling extras
 * from the entity's id, title or url. Types 1 to 8 are handled. Any other type, including 0,
 * yields null, so callers must check the result.
 */
package com.rentenia.xingzhizhul.jpush;

import com.rentenia.xingzhizhul.weight.UrlHandler;

import android.content.Context;
import android.content.Intent;

import com.rentenia.xingzhizhul.mall.RecommProList;
import com.rentenia.xingzhizhul.mall.detail.ProductDetatilActivity;
import com.rentenia.xingzhizhul.topic.TopicDetailActivity;
import com.rentenia.xingzhizhul.topic.TopicListActivity;
import com.rentenia.xingzhizhul.topic.TopicVideoDetailActivity;
import com.rentenia.xingzhizhul.topic.TopicVideoListActivity;
import com.rentenia.xingzhizhul.weight.WebViewActivity;

public class PushIntentFactory {

	/**
	 * 根据推送类型获取跳转Intent
	 */
	public static Intent create(Context context,PushAllEntity entity) {
		Intent i = null;
		switch (entity.getPushType()) {
		case 1:// 1:商品详情
			i = new Intent(context, ProductDetatilActivity.class);
			i.putExtra("proid", entity.getPushId());
			break;
		case 2:// 2： 商品列表(输入关键字)
			i = new Intent(context, RecommProList.class);
			// The title is sent as the keyword and the id as a text category; for example, id 12
			// becomes catid "12".
			i.putExtra("key", entity.getPushTitle());
			i.putExtra("catid", "" + entity.getPushId());
			break;
		case 3:// 3:营养资讯详情
			i = new Intent(context, TopicDetailActivity.class);
			// If the id conversion throws, 0 is sent instead; count is always 1.
			try {
				i.putExtra("id", Integer.valueOf(entity.getPushId()));
			} catch (Exception e) {
				i.putExtra("id", 0);
			}
			i.putExtra("count", 1);
			break;
		case 4:// 4：外链URL
			i = new Intent(context, WebViewActivity.class);
			i.putExtra("url", entity.getPushUrl());
			i.putExtra("title", entity.getPushTitle());
			break;
		case 5:// 自定义
			// Type 5 hands the url and title to UrlHandler, so the result is whatever it builds.
			i =  UrlHandler.buildIntent(context, entity.getPushUrl(),
					entity.getPushTitle());
			break;
		case 6:// 营养资讯列表
			i = new Intent(context, TopicListActivity.class);
			i.putExtra("cid", Integer.valueOf(entity.getPushId()));
			i.putExtra("title", entity.getPushTitle());
			break;
		case 7:// 增长专区列表
			i = new Intent(context, TopicVideoListActivity.class);
			i.putExtra("cid", Integer.valueOf(entity.getPushId()));
			i.putExtra("title", entity.getPushTitle());
			break;
		case 8:// 增长专区详情
			i = new Intent(context, TopicVideoDetailActivity.class);
			try {
				i.putExtra("id", Integer.valueOf(entity.getPushId()));
			} catch (Exception e) {
				i.putExtra("id", 0);
			}
			i.putExtra("count", 1);
			break;
		}
		return i;
	}

}
