/*
 * One-item URL list for the picture browser, filled in the constructor with the sent entity's
 * picture URL.
 */
package com.rentenia.xingzhizhul.mine.msg;

import java.util.ArrayList;

final class RightPictureUrlList extends ArrayList<String> {
	final RightPictureClickListener listener;
	RightPictureUrlList(RightPictureClickListener listener) {
		this.listener = listener;
		this.add(listener.entity.getPicUrl());
	}
}
