/*
 * Routes a tap on a menu item through UrlHandler.routeWithFallback, using the URL of the entry at
 * the same position in the activity's menuList.
 */
package com.rentenia.xingzhizhul.mall;

import android.view.View;
import android.widget.AdapterView;

import com.rentenia.xingzhizhul.weight.UrlHandler;

//菜单栏的监听
class MenuItemClickListener implements AdapterView.OnItemClickListener {
    MenuItemClickListener(MallActivity activity) {
        this.activity = activity;
    }

    final MallActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null list or null entry is skipped. A position past the end of the list throws, is
        // caught here, and the tap does nothing.
        try {
            if (activity.menuList != null) {
                if (activity.menuList.get(position) != null) {
                    UrlHandler.routeWithFallback(activity, activity.menuList.get(position).getUrl());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
