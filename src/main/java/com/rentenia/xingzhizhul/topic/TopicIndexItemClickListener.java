/*
 * Routes a tap on a topic index menu item to that item's URL. It then reports a fixed stat event
 * id to App for positions 0 through 7.
 */
package com.rentenia.xingzhizhul.topic;

import android.view.View;
import android.widget.AdapterView;

import com.rentenia.xingzhizhul.weight.UrlHandler;
import com.rentenia.xingzhizhul.App;

class TopicIndexItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The array lookup and the routing share one try, so a bad position or URL is printed
            // and the stat event below is still reported.
            TopicCatsEntity cat = this.activity.menuAdapter.menuItems[position];
            UrlHandler.routeWithFallback(TopicIndexActivity.instance, cat.getUrl());
        }catch(Exception e){
            e.printStackTrace();
        }
        // Each position from 0 to 7 sends its own event id; positions outside that range report
        // nothing.
        switch (position) {
            case 0:
                App.reportStatEvent(this.activity, "5046");
                break;
            case 1:
                App.reportStatEvent(this.activity, "5047");
                break;
            case 2:
                App.reportStatEvent(this.activity, "5048");
                break;
            case 3:
                App.reportStatEvent(this.activity, "5049");
                break;
            case 4:
                App.reportStatEvent(this.activity, "5068");
                break;
            case 5:
                App.reportStatEvent(this.activity, "5050");
                break;
            case 6:
                App.reportStatEvent(this.activity, "5051");
                break;
            case 7:
                App.reportStatEvent(this.activity, "5052");
                break;
        }
    }

  final TopicIndexActivity activity;

  TopicIndexItemClickListener(TopicIndexActivity activity) {
    this.activity = activity;
  }
}
