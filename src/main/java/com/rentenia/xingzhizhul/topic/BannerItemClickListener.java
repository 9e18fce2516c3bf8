/*
 * Click handler for one banner page. It increments the stored counter under key CatId8 and marks
 * index 8 as clicked in the topic index adapter. It then opens the item's url with every space
 * removed.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;

import java.util.Map;

import app.util.SettingsPrefs;
import com.rentenia.xingzhizhul.weight.UrlHandler;

class BannerItemClickListener implements View.OnClickListener {
	final BannerPageChangeListener listener;
	final Map item;

	BannerItemClickListener(BannerPageChangeListener paramBannerPageChangeListener,
			Map paramMap) {
		this.listener = paramBannerPageChangeListener;
		this.item = paramMap;
	}

	public void onClick(View paramView) {
		SettingsPrefs.putInt("CatId8", 1 + SettingsPrefs.getInt2("CatId8", 0));
		TopicIndexAdapter.markClicked(8);

		// The context comes from the header view, reached through the page-change listener. The
		// item map needs a url entry.
		UrlHandler.routeWithFallback(this.listener.owner.context,
				this.item.get("url").toString().replace(" ", ""));
	}
}
