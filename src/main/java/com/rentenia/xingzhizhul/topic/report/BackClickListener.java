/*
 * Closes the report screen when the back control is tapped by finishing the ReportActivity it
 * holds.
 */
package com.rentenia.xingzhizhul.topic.report;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ReportActivity activity;

    BackClickListener(ReportActivity reportActivity) {
        this.activity = reportActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
