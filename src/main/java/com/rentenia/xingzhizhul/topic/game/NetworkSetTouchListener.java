/*
 * Touch listener for the network error overlay; it returns true for every event, so it consumes
 * all touches before they reach the page beneath.
 */
package com.rentenia.xingzhizhul.topic.game;

import android.view.MotionEvent;
import android.view.View;

class NetworkSetTouchListener implements View.OnTouchListener {

    final GameWebViewClient client;

    NetworkSetTouchListener(GameWebViewClient client) {
        this.client = client;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
