/*
 * Click handler attached by updateProgress when the downloaded byte count reaches a positive
 * total. It passes the package's pending task and the stored string to handleTask.
 */
package com.rentenia.xingzhizhul.topic.game;

import android.view.View;

class ResumeClickListener implements View.OnClickListener {
    final IntegralCenterActivity activity;
    final String packetName, text;

    ResumeClickListener(IntegralCenterActivity activity, String packetName, String text) {
        this.activity = activity;
        this.packetName = packetName;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        activity.handleTask(activity.primaryAdapter.pendingTasks.get(packetName), text);
    }
}
