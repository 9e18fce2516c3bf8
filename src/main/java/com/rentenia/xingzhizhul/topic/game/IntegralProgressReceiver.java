/*
 * Forwards download progress broadcasts to the integral center. It reads the package name, file
 * path and current/total counts from the intent extras. It calls updateProgress only when muneLL
 * holds a view tagged with that package name.
 */
package com.rentenia.xingzhizhul.topic.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

class IntegralProgressReceiver extends BroadcastReceiver {
    final IntegralCenterActivity activity;

    IntegralProgressReceiver(IntegralCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String PackName = intent.getStringExtra("PackName");
        String filePath = intent.getStringExtra("filePath");
        // Missing counts default to 0.
        int current = intent.getIntExtra("current", 0);
        int total = intent.getIntExtra("total", 0);
        RelativeLayout rL = (RelativeLayout) activity.muneLL.findViewWithTag(PackName);
        if (rL != null) {
            activity.updateProgress(PackName, current, total, filePath);

        }

    }
}
