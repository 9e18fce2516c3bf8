/*
 * Routes a tap to the first link in a message's HTML, found by plain string search, using the
 * activity reached through ChatDetailAdapter.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.text.TextUtils;
import android.view.View;

import com.rentenia.xingzhizhul.weight.UrlHandler;

final class SystemLinkClickListener implements View.OnClickListener {
	final ChatDetailAdapter holder;
	final String html;
	SystemLinkClickListener(ChatDetailAdapter holder, String html) {
		this.holder = holder;
		this.html = html;
	}

	@Override
	public void onClick(View v) {
		// For "<a href='x'>go</a>", start lands on x and end on the next "'>", giving x; with no
		// "'>" after it, end is -1 and nothing happens.
		if (html.indexOf("</a>") > -1) {
			int start = html.indexOf("<a href='");

			if (start >= 0) {
				start = start + ("<a href='".length());
				int end = html.indexOf("'>", start);
				if (end >= 1) {
					String link =  html.substring(start, end);
					if (!TextUtils.isEmpty(link)) {
						UrlHandler.routeWithFallback(holder.activity, link);
					}
				}
			}
		}
	}
}
