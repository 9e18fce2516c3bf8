package com.rentenia.xingzhizhul.mall.detail;

import android.util.Log;
import android.view.View;

import com.rentenia.xingzhizhul.weight.UrlHandler;

class TagClickListener implements View.OnClickListener {
    final MallSportActivity activity;

    TagClickListener(MallSportActivity activity) {
        this.activity = activity;
    }

    /**
     * The tag must be a String. A null tag throws at the equals check below.
     */
    public void onClick(View view) {
        String s = (String)view.getTag();
        Log.d("sssdsdsd-s", s);
        // The tag "shl-no-pic" marks an item with no link, so the click does nothing.
        if(!s.equals("shl-no-pic"))
            UrlHandler.routeWithFallback(MallSportActivity.instance, s);
    }
}
