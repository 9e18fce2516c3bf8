/*
 * Parses one page of comments for the topic detail screen into the activity's shared replies list
 * and paging fields. While the activity's refreshEnabled flag is set, the list is only stored. The
 * scroll listener or the footer-refresh listener shows it later.
 */
package com.rentenia.xingzhizhul.topic;

import com.rentenia.xingzhizhul.net.entity.ResultEntity;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.google.gson.Gson;

import java.util.List;

import com.rentenia.xingzhizhul.weight.DebugLog;
import net.tsz.afinal.http.AjaxCallBack;

class TopicCommentLoadCallback extends AjaxCallBack {
    final TopicDetailActivity activity;
    final int page;

    TopicCommentLoadCallback(TopicDetailActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onSuccess(Object o) {
        parseComments((String) o);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.refreshView.onFooterRefreshComplete();
    }
    

    public void parseComments(String string) {
        DebugLog.logDebug("帖子评论:" + string);
        Gson gson = new Gson();
        try {
            ResultEntity resultEntity = gson.fromJson(string, ResultEntity.class);
            activity.replies = (List) gson.fromJson(resultEntity.getContent().toString(), new TopicCommentTypeToken(this).getType());
            // Replies are pushed to the adapter and the footer spinner is stopped only when
            // deferred display is off.
            if (!activity.refreshEnabled) {
                activity.reviewsAdapter.setReplies(activity.replies);
                activity.refreshView.onFooterRefreshComplete();
            }
            if (activity.replies.size() < 1 && activity.reviewCount > 0) {
                ToastUtils.showAppToast("评论加载完毕");
            }
            // The server's page total goes into loadedPages and the requested page becomes
            // pageNumber. The footer refresh asks for pageNumber + 1 next.
            activity.loadedPages = resultEntity.getPageTotal();
            activity.pageNumber = page;
            if (activity.pageNumber == 1) {
                // On page 1, right after a review was added and when replies exist, the list jumps
                // to row 1 with a 110px top offset and the flag is reset.
                if (activity.reviewAdded && activity.replies.size() > 0) {
                    activity.reviewsListView.setSelectionFromTop(1, 110);
                    activity.reviewAdded = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.loadingReviews = false;
        }
    }
}
