/*
 * One-item URL list for the picture browser, filled in the constructor with the listener entity's
 * picture URL.
 */
package com.rentenia.xingzhizhul.mine.msg;

import java.util.ArrayList;

final class PictureUrlList extends ArrayList<String> {
	final PictureClickListener listener;
	PictureUrlList(PictureClickListener listener) {
		this.listener = listener;
		this.add(listener.entity.getPicUrl());
	}
}
