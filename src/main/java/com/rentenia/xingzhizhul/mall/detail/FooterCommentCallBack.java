/*
 * Handles the reply to a load-more request for the activity's recommendation list. A failure only
 * stops the footer indicator. A success stops it, advances pageIndex, appends the parsed page to
 * the adapter and sets lastPage once the current page reaches the page total, after which footer
 * pulls end without a request.
 */
package com.rentenia.xingzhizhul.mall.detail;

import com.rentenia.xingzhizhul.net.entity.ResultEntityFour;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.List;

import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class FooterCommentCallBack extends AjaxCallBack {
    final FooterRefreshListener listener;

    FooterCommentCallBack(FooterRefreshListener listener) {
        this.listener = listener;
    }

    public void onFailure(Throwable throwable, int i, String s) {
        listener.activity.refreshView.onFooterRefreshComplete();
        super.onFailure(throwable, i, s);
    }

    public void onSuccess(Object obj) {
        handleResult((String)obj);
    }

    public void handleResult(String s) {
        DebugLog.logDebug((new StringBuilder("商城内容")).append(s).toString());
        listener.activity.refreshView.onFooterRefreshComplete();
        listener.activity.pageIndex++;
        try {
            // Building a JSONObject first rejects a body that is not a JSON object; the exception
            // lands in the catch and the list is left as it was.
            new JSONObject(s);
            Gson gson = new Gson();
            ResultEntityFour result = (ResultEntityFour)gson.fromJson(s, ResultEntityFour.class);
            JsonArray content = result.getContent();
            listener.activity.pageTotal = result.getPageTotal();
            listener.activity.rowTotal = result.getRowTotal();
            // recommList is replaced by this page alone; the rows from every page accumulate only
            // in the adapter.
            listener.activity.recommList = (List)gson.fromJson(content, (new RecommListToken(this)).getType());
            listener.activity.adapter.appendItems(listener.activity.recommList);
            listener.activity.adapter.notifyDataSetChanged();
            try {
                listener.activity.listView.smoothScrollBy(SettingsPrefs.dpToPx(45F), 10);
            } catch (Exception scrollException) {
                scrollException.printStackTrace();
            }

            // Example: with pageTotal 3, the reply for page 3 sets lastPage, so
            // FooterRefreshListener then ends each footer pull at once.
            if(result.getCurrentPage() >= result.getPageTotal())
                listener.activity.lastPage = true;
            if(listener.activity.adapter.getItems().size() == 0);
        } catch (Exception exception) {
            return;
        }
    }
}
