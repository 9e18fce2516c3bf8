/*
 * Handles the order notice response. When the JSON field txt1 is non-empty, its text is shown in
 * the activity's order message view, which is made visible.
 */
package com.rentenia.xingzhizhul.comfirmorder;

import android.text.TextUtils;
import android.view.View;

import com.rentenia.xingzhizhul.weight.DebugLog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class OrderMessageCallBack extends AjaxCallBack
{
    final CreateOrderActivity activity;


    OrderMessageCallBack(CreateOrderActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onSuccess(Object obj)
    {
        String response = (String) obj;
        handleResponse(response);
    }


    public void handleResponse(String response)
    {
        super.onSuccess(response);
        DebugLog.logDebug("订单消息");
        try
        {
            JSONObject jsonObject = new JSONObject(response);
            // getString throws when txt1 is absent. The exception is only printed, and the message
            // view is left unchanged.
            if (!TextUtils.isEmpty(jsonObject.getString("txt1")))
            {
                activity.orderMsgText.setText(jsonObject.getString("txt1"));
                activity.orderMsgText.setVisibility(View.VISIBLE);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
