/*
 * One-element list holding the clicked message's picture URL, filled at construction for the
 * picture browser.
 */
package com.rentenia.xingzhizhul.mine.msg;

import java.util.ArrayList;

class SinglePicList extends ArrayList<String> {

  SinglePicList(final PicClickListener listener) {
    this.listener = listener;
    add(listener.owner.getMessage(listener.position).getPicUrl());
  }

  final PicClickListener listener;
}
