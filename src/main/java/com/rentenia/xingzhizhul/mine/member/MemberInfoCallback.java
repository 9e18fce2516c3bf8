/*
 * Handles the member-info request. On success it dismisses the waiting dialog, caches a non-empty
 * body under the "memberData" preference key and then hands it to
 * MineMemberActivity.parseMemberData. On failure it only dismisses the dialog.
 */
package com.rentenia.xingzhizhul.mine.member;

import app.util.SettingsPrefs;

import android.text.TextUtils;

import com.rentenia.xingzhizhul.weight.DebugLog;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import net.tsz.afinal.http.AjaxCallBack;

class MemberInfoCallback extends AjaxCallBack {

    final MineMemberActivity activity;

    MemberInfoCallback(MineMemberActivity paramMineMemberActivity) {
        this.activity = paramMineMemberActivity;
    }

    @Override
    public void onSuccess(Object paramObject) {
        handleResult((String) paramObject);
    }

    public void handleResult(String paramString) {
        super.onSuccess(paramString);
        WaitingDialog.dismiss();
        DebugLog.logDebug("t=======" + paramString);
        // A null or empty body leaves both the cached value and the screen as they were.
        if (!TextUtils.isEmpty(paramString)) {
            SettingsPrefs.putString("memberData", paramString);
            this.activity.parseMemberData(paramString);
        }
    }

    @Override
    public void onFailure(Throwable paramThrowable, int paramInt,
            String paramString) {
        super.onFailure(paramThrowable, paramInt, paramString);
        WaitingDialog.dismiss();
    }
}
