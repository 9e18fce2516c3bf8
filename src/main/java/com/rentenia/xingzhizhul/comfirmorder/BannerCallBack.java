/*
 * Handles the banner response for the create-order screen. When the JSON code equals "Success", it
 * shows the placard layout with the msg text and marks the activity's banner as loaded.
 */
package com.rentenia.xingzhizhul.comfirmorder;

import com.rentenia.xingzhizhul.weight.DebugLog;

import android.text.TextUtils;
import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class BannerCallBack extends AjaxCallBack
{
    final CreateOrderActivity activity;


    BannerCallBack(CreateOrderActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onSuccess(Object obj)
    {
        String response = (String) obj;
        handleBannerResponse(response);
    }


    public void handleBannerResponse(String response)
    {
        // The response goes to the base callback before parsing. A JSONException from a missing
        // code or msg field is only printed, and the placard is left as it was.
        super.onSuccess(response);
        DebugLog.logDebug("banner:" + response);
        try
        {
            JSONObject jsonObject = new JSONObject(response);
            if (TextUtils.equals(jsonObject.getString("code"), "Success"))
            {
                activity.placardLayout.setVisibility(View.VISIBLE);
                activity.placardText.setText(jsonObject.getString("msg"));
                activity.bannerLoaded = true;
            }
            // The click listener is attached whatever the code value was, so tapping the placard
            // opens VIP verification even when this callback did not make it visible.
            activity.placardLayout.setOnClickListener(new BannerClickListener(this));

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
