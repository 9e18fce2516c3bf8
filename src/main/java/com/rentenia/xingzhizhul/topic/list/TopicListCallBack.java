/*
 * Callback for a topic-list page request, where refreshType is stored as the activity's page
 * number and 1 means the first page. A reply is parsed as JSON and may show a points toast. A
 * page-1 reply is cached with a time five minutes ahead, and every reply goes to parseResult. A
 * page-1 failure falls back to the cached reply. In every case loadingFlag is cleared and the
 * header or footer spinner is stopped.
 */
package com.rentenia.xingzhizhul.topic.list;

import android.annotation.SuppressLint;

import java.util.Date;
import java.util.GregorianCalendar;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

import com.rentenia.xingzhizhul.weight.PointsDialogs;

import com.rentenia.xingzhizhul.weight.DebugLog;

class TopicListCallBack extends AjaxCallBack {

    final TopicListActivity activity;
    final int refreshType;

    TopicListCallBack(TopicListActivity vh, int refreshType) {
        activity = vh;
        this.refreshType = refreshType;
    }

    @Override
    public void onSuccess(Object o) {
        String t = (String) o;
        handleResponse(t);
    }

    @SuppressLint("NewApi")
    @Override
    public void onFailure(Throwable t, int errorCode, String strMsg) {
        try {
            //如果是第一页，使用缓存的第一页数据
            if (refreshType == 1) {
                // Only page 1 has a cache; a missing or empty entry leaves the list unchanged.
                String result = activity.getPref(TopicListActivity.cacheKey);
                if (result != null && !result.isEmpty()) {
                    activity.parseResult(result, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.loadingFlag = false;
            // Stops the spinner that matches the request: the header for page 1, the footer for
            // later pages.
            if (refreshType == 1) {
                activity.refreshView.onHeaderRefreshComplete((new Date()).toLocaleString());
            } else {
                activity.refreshView.onFooterRefreshComplete();
            }
        }

    }

    public void handleResponse(String t) {
        DebugLog.logDebug("帖子列表：" + t);
        try {
            JSONObject o = new JSONObject(t);
            //积分任务提醒
            try {
                // A missing Task or Bouns key throws, and the empty catch then skips the toast
                // without failing the page.
                int bouns = o.getJSONObject("Task").getInt("Bouns");
                if (bouns > 0)
                    PointsDialogs.showPointsToast(activity);
            } catch (Exception e) {
            }
            if (refreshType == 1) {
                activity.savePref(TopicListActivity.cacheKey, t);
                //计算刷新的设置时间
                java.util.GregorianCalendar calendar = new
                        java.util.GregorianCalendar();
                calendar.setTime(new java.util.Date());
                // Loading at minute 0 stores minute 5 for this category.
                calendar.add(java.util.Calendar.MINUTE, 5);
                java.util.Date tempTime = calendar.getTime();
                TopicListActivity.cacheDate(activity.categoryId, tempTime);
            }
            // This is set before parseResult so that the finally block sees the new page. If the
            // JSON is invalid this line is skipped, and finally then uses the old pageNo.
            activity.pageNo = refreshType;
            activity.parseResult(t, refreshType == 1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.loadingFlag = false;
            if (activity.pageNo == 1) {
                activity.refreshView.onHeaderRefreshComplete((new Date()).toLocaleString());
                // After a page-1 load the list scrolls back to its top.
                activity.listView.smoothScrollToPosition(0);
            } else {
                activity.refreshView.onFooterRefreshComplete();
            }
        }

    }
}
