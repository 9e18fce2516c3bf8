/*
 * Touch listener that hides the bottom view's more panel on every press and release, then returns
 * false so the touched view still handles the event.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.view.MotionEvent;
import android.view.View;

class TouchHideListener implements View.OnTouchListener {

  TouchHideListener(ChatBottomView owner) {
    this.owner = owner;
  }

  final ChatBottomView owner;

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN
        || event.getAction() == MotionEvent.ACTION_UP) {
      // 隐藏更多面板
      owner.moreLayout.setVisibility(View.GONE);
    }
    return false;
  }

}
