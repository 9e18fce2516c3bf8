/*
 * Passes the topic detail JSON response to the activity's bindDetail. It clears the activity's
 * requesting flag on a failed request and after binding, including when binding throws.
 */
package com.rentenia.xingzhizhul.topic;

import net.tsz.afinal.http.AjaxCallBack;

class TopicDetailLoadCallback extends AjaxCallBack {
    final TopicDetailActivity activity;

    TopicDetailLoadCallback(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        handleResponse((String) o);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        activity.requesting = false;
    }

    public void handleResponse(String jsonString) {
        try {
            activity.bindDetail(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.requesting = false;
        }
    }
}
