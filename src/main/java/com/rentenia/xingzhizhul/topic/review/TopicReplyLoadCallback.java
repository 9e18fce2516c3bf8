/*
 * HTTP callback that fills the reply screen from one JSON response. On success and on failure it
 * ends both pull-to-refresh states and dismisses the waiting dialog. On success it parses the
 * Content array into the activity's reply list, the Review object into the header review and the
 * Topic object into the topic card, then binds each to the activity's views and click listeners.
 * Any parsing or binding error is caught and shown as a load-failure toast.
 */
package com.rentenia.xingzhizhul.topic.review;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.mine.collect.TopicEntiy;
import com.rentenia.xingzhizhul.topic.comment_weight.EmoticonUtils;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import app.image.ImageDisplay;
import com.rentenia.xingzhizhul.weight.DebugLog;

class TopicReplyLoadCallback extends AjaxCallBack {
    final TopicReplyActivity activity;

    TopicReplyLoadCallback(TopicReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        handleReplyResponse((String) t);
    }

    public void handleReplyResponse(String t) {
        super.onSuccess(t);

        // Both refresh indicators are stopped before parsing, so they end even when the body is
        // empty or malformed.
        activity.refreshView.onHeaderRefreshComplete();
        activity.refreshView.onFooterRefreshComplete();

        DebugLog.logDebug("评论详情:" + t);

        WaitingDialog.dismiss();

        // An empty body stops here with no toast and leaves the screen as it was.
        if (TextUtils.isEmpty(t)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(t);
            Gson gson = new Gson();
            // The parsed list replaces the activity's list object and is later handed to the
            // adapter. A missing Content key throws JSONException and skips all the binding below.
            activity.replies = gson.fromJson(
                    jsonObject.getJSONArray("Content").toString(),
                    new ReplyListTypeToken(this).getType());
            TopicReplyEntity topicReplyDetailEntity = gson.fromJson(
                    jsonObject.getJSONObject("Review").toString(),
                    TopicReplyEntity.class);
            TopicEntiy topicEntiy = gson.fromJson(
                    jsonObject.getJSONObject("Topic").toString(),
                    TopicEntiy.class);
            // A null topic hides the card. Otherwise the title, time, counts, cover image, video
            // badge and click target are bound.
            if (topicEntiy != null) {
                activity.headerTitleView.setText(topicEntiy.getTitle());
                activity.headerTimeView.setText(topicEntiy.getTime());
                // Counts are joined with an empty string so setText gets text; passing an int
                // would make TextView treat it as a resource id.
                activity.headerLikeView.setText(topicEntiy.getLikes() + "");
                activity.headerReviewView.setText(topicEntiy.getReviews() + "");

                ImageDisplay.displayImageWithOptions(activity.headerPicView,topicEntiy.getPic(), ImageDisplay
                        .optionsForResource(R.drawable.mall_defalut));

                if (topicEntiy.getIsVideo() == 1) {
                    activity.videoIconView.setVisibility(View.VISIBLE);
                } else {
                    activity.videoIconView.setVisibility(View.GONE);
                }

                activity.topicLayout
                        .setOnClickListener(new TopicDetailClickListener(this, topicEntiy));
            } else {
                activity.topicLayout.setVisibility(View.GONE);
            }

            // 评论详情数据
            ImageDisplay.displayImageWithOptions(activity.itemAvatarView, topicReplyDetailEntity.getHeadImgURL(),activity.avatarOptions);
            activity.showEntityMedia(topicReplyDetailEntity);
            activity.itemAvatarView
                    .setOnClickListener(new ReplyAuthorClickListener(this, topicReplyDetailEntity));
            activity.itemNickView.setText(topicReplyDetailEntity.getUserName());

            SpannableString span = EmoticonUtils.buildSpannable(
                    App.getInstance(),
                    topicReplyDetailEntity.getContent());

            activity.itemContentView.setText(span);
            activity.itemTimeView.setText(topicReplyDetailEntity.getCreated());
            // 设置用户等级
            activity.levelView.bind(topicReplyDetailEntity.getGender(),
                    topicReplyDetailEntity.getLvl(),
                    topicReplyDetailEntity.getLvlName());
            activity.levelView.setVisibility(View.VISIBLE);

            // The reply button is hidden for the user name 匿名. Putting the constant first means a
            // null name just leaves the button visible.
            if ("匿名".equals(topicReplyDetailEntity.getUserName())) {
                activity.itemReplyView.setVisibility(View.GONE);
            } else {
                activity.itemReplyView.setVisibility(View.VISIBLE);
            }
            // vip
            if (topicReplyDetailEntity.getVip() == 0) {
                // Same badge mapping as the list rows: 0 hides it, and 1 to 3 show the matching
                // image.
                activity.itemVipView.setVisibility(View.GONE);
            } else if (topicReplyDetailEntity.getVip() == 1) {
                activity.itemVipView.setVisibility(View.VISIBLE);
                activity.itemVipView.setImageResource(R.drawable.mine_vip1);
            } else if (topicReplyDetailEntity.getVip() == 2) {
                activity.itemVipView.setVisibility(View.VISIBLE);
                activity.itemVipView.setImageResource(R.drawable.mine_vip2);
            }

            if (topicReplyDetailEntity.getVip() == 3) {
                activity.itemVipView.setVisibility(View.VISIBLE);
                activity.itemVipView.setImageResource(R.drawable.mine_vip3);
            }
            activity.itemReplyView
                    .setOnClickListener(new ReplyActionClickListener(this, topicReplyDetailEntity));

            // A non-null list is handed to the adapter as the same object, and the list view is
            // shown; a null list hides the list view.
            if (activity.replies != null) {
                activity.listView.setVisibility(View.VISIBLE);
                activity.adapter.setReplies(activity.replies);
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.listView.setVisibility(View.GONE);
            }

        } catch (JSONException exception) {
            // JSON structure errors and any other exception during binding both end in the same
            // failure toast, and views already bound stay as they are.
            exception.printStackTrace();
            ToastUtils.showAppToast("加载失败！");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showAppToast("加载失败！");
        }
    }

    @Override
    public void onFailure(Throwable t, int strMsg, String errorMsg) {
        // Failure mirrors the success path: a toast, the waiting dialog dismissed, and both
        // refresh indicators ended.
        super.onFailure(t, strMsg, errorMsg);
        ToastUtils.showAppToast("加载失败！");
        WaitingDialog.dismiss();

        activity.refreshView.onHeaderRefreshComplete();
        activity.refreshView.onFooterRefreshComplete();
    }
}
