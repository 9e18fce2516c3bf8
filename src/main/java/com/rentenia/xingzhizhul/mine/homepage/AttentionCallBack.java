/*
 * Processes the reply to the attention list request for MineAttentionFansActivity. Success and
 * failure both close the header and footer refresh indicators first, so a pull always ends. A
 * non-empty body is parsed with Gson into MyNoticeResultEntity for the paging numbers, which are
 * stored in static fields of the activity, and its content into a typed list through
 * AttentionTypeToken. Page 1 replaces the adapter rows and later pages append.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.text.TextUtils;

import com.rentenia.xingzhizhul.mine.msg.MyNoticeResultEntity;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import com.rentenia.xingzhizhul.weight.DebugLog;
import net.tsz.afinal.http.AjaxCallBack;

class AttentionCallBack extends AjaxCallBack {
    final MineAttentionFansActivity activity;

    AttentionCallBack(MineAttentionFansActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        // The library passes the body as Object; the cast expects a String and throws
        // ClassCastException for anything else.
        handleAttentionResponse((String)obj);
    }

    public void handleAttentionResponse(String s) {
        super.onSuccess(s);
        DebugLog.logDebug((new StringBuilder("loadAttentionData")).append(s).toString());
        activity.attentionRefresh.onHeaderRefreshComplete();
        activity.attentionRefresh.onFooterRefreshComplete();
        if (!TextUtils.isEmpty(s)) {
            Gson gson = new Gson();
            MyNoticeResultEntity mynoticeresultentity = (MyNoticeResultEntity)gson.fromJson(s, MyNoticeResultEntity.class);
            // Paging numbers are stored before the list is checked, so a page with no rows still
            // moves the static current page.
            MineAttentionFansActivity.attentionPageTotal = mynoticeresultentity.getPageTotal();
            MineAttentionFansActivity.attentionCurrentPage = mynoticeresultentity.getCurrentPage();
            activity.attentionList = (ArrayList)gson.fromJson(mynoticeresultentity.getContent(), new AttentionTypeToken(this).getType());
            // A null or empty list skips the adapter, so rows already shown stay in place.
            if (activity.attentionList != null && activity.attentionList.size() >= 1) {
                // Example: currentPage 1 swaps in the new list after a refresh; currentPage 3 adds
                // its rows after pages 1 and 2.
                if (MineAttentionFansActivity.attentionCurrentPage == 1) {
                    activity.attentionAdapter.setEntities(activity.attentionList);
                } else {
                    activity.attentionAdapter.addEntities(activity.attentionList);
                }
                activity.attentionAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable, int i, String s) {
        super.onFailure(throwable, i, s);
        activity.attentionRefresh.onHeaderRefreshComplete();
        activity.attentionRefresh.onFooterRefreshComplete();
        ToastUtils.showAppToast("\u52A0\u8F7D\u5931\u8D25");
    }
}
