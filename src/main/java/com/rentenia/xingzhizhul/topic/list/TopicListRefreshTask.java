/*
 * Runnable that requests the next page with a NoticeCallBack and reschedules itself through the
 * activity while the activity is not paused.
 */
package com.rentenia.xingzhizhul.topic.list;

class TopicListRefreshTask implements Runnable {

    final TopicListActivity activity;

    TopicListRefreshTask(TopicListActivity vh) {
        activity = vh;
    }

    @Override
    public void run() {

        activity.requestNextPage(new NoticeCallBack(this));
        if (!activity.paused) {
            activity.scheduleRefresh();
        }
    }

}
