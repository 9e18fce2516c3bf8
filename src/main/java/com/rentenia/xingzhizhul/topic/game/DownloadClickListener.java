/*
 * Click handler for a download row's button: it looks up that package's pending task in the
 * primary adapter and passes it, along with the stored string, to handleTask.
 */
package com.rentenia.xingzhizhul.topic.game;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final IntegralCenterActivity activity;
    final String packetName;
    final String text;

    DownloadClickListener(IntegralCenterActivity activity, String packetName, String text) {
        this.activity = activity;
        this.packetName = packetName;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        activity.handleTask(activity.primaryAdapter.pendingTasks.get(packetName), text);
    }
}
