/*
 * Routes a tap on an auto-reply system message to the first link in its HTML, found by plain
 * string search.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.text.TextUtils;
import android.view.View;

import com.rentenia.xingzhizhul.weight.UrlHandler;

final class LinkClickListener implements View.OnClickListener {
	final MyMessageDetailAdapter adapter;
	final String html;
	LinkClickListener(MyMessageDetailAdapter adapter, String html) {
		this.adapter = adapter;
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
						UrlHandler.routeWithFallback(adapter.activity, link);
					}
				}
			}
		}
	}
}
