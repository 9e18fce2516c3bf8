/*
 * Turns the server reply to the user level request into a UserLevel stored on the owning dialog.
 * The reply text is parsed as JSON, and its Content entry is deserialized with Gson. Any failure
 * along the way leaves the owner's previous userLevel, possibly null, in place.
 */
package com.rentenia.xingzhizhul.user;

import com.rentenia.xingzhizhul.weight.DebugLog;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class UserLevelCallback extends AjaxCallBack {
    final UserPrivilegeDialog owner;

    UserLevelCallback(UserPrivilegeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object o) {
        String returnContent = (String) o;
        parseResponse(returnContent);
    }

    public void parseResponse(String returnContent) {
        super.onSuccess(returnContent);
        DebugLog.logDebug("用户权限" + returnContent);
        try {
            JSONObject jsonObject = new JSONObject(returnContent);
            Gson gson = new Gson();
            owner.userLevel = gson.fromJson(jsonObject.getString("Content"), UserLevel.class);

        } catch (Exception e) {
        }
    }
}
