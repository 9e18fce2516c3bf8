/*
 * Click handler that calls the adapter's clear(), the same call BuyMsgClickListener makes for
 * unpaid messages.
 */
package com.rentenia.xingzhizhul.mine.msg;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

  ResetClickListener(ChatDetailAdapter owner) {
    this.owner = owner;
  }

  final ChatDetailAdapter owner;

  @Override
  public void onClick(View v) {
    owner.clear();
  }

}
