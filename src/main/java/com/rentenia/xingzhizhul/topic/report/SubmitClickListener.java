/*
 * Passes a tap on the submit control to ReportActivity.submitReport, which validates the form and
 * sends the report.
 */
package com.rentenia.xingzhizhul.topic.report;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final ReportActivity activity;

    SubmitClickListener(ReportActivity reportActivity) {
        this.activity = reportActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.submitReport();
    }
}
