/*
 * Processes the reply to the fans list request for MineAttentionFansActivity. Both outcomes first
 * close the header and footer refresh indicators. A non-empty body is parsed with Gson into
 * MyMessageResultEntity, whose page numbers go into static fields of the activity and whose
 * content becomes a MineFansEntity list through FansTypeToken. Page 1 hands the list to setFans,
 * later pages go to appendFans, and notifyDataSetChanged follows either way.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.text.TextUtils;
import android.util.Log;

import com.rentenia.xingzhizhul.mine.msg.MyMessageResultEntity;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

class FansCallBack extends AjaxCallBack {
    final MineAttentionFansActivity activity;

    FansCallBack(MineAttentionFansActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast expects a String body; any other type throws ClassCastException.
        handleFansResponse((String)obj);
    }

    public void handleFansResponse(String s) {
        super.onSuccess(s);
        Log.d("MyMessageActivity", (new StringBuilder("loadFansData")).append(s).toString());
        activity.fansRefresh.onHeaderRefreshComplete();
        activity.fansRefresh.onFooterRefreshComplete();
        if (!TextUtils.isEmpty(s)) {
            Gson gson = new Gson();
            MyMessageResultEntity mymessageresultentity = (MyMessageResultEntity)gson.fromJson(s, MyMessageResultEntity.class);
            // Stored before the list is checked, so an empty page still updates the static paging
            // state.
            MineAttentionFansActivity.fansPageTotal = mymessageresultentity.getPageTotal();
            MineAttentionFansActivity.fansCurrentPage = mymessageresultentity.getCurrentPage();
            activity.fansList = (ArrayList)gson.fromJson(mymessageresultentity.getContent(), new FansTypeToken(this).getType());
            // A null or empty list leaves the adapter as it was.
            if (activity.fansList != null && activity.fansList.size() >= 1) {
                if (MineAttentionFansActivity.fansCurrentPage == 1) {
                    // setFans keeps this very list, so pages appended later are added into the
                    // object that page 1 produced.
                    activity.fansAdapter.setFans(activity.fansList);
                } else {
                    activity.fansAdapter.appendFans(activity.fansList);
                }
                activity.fansAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable, int i, String s) {
        super.onFailure(throwable, i, s);
        activity.fansRefresh.onHeaderRefreshComplete();
        activity.fansRefresh.onFooterRefreshComplete();
        ToastUtils.showAppToast("\u52A0\u8F7D\u5931\u8D25");
    }
}
