/*
 * Handles the coupon list response. It dismisses the waiting dialog and parses the Content array
 * into the activity's cards with Gson. When any cards exist, it shows their count, picks a default
 * coupon, sizes the list view and hands the cards to the adapter. An empty or null list hides the
 * count text, and any exception shows a parse error toast.
 */
package com.rentenia.xingzhizhul.comfirmorder;

import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;

import android.view.View;
import android.view.ViewGroup;

import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class CouponListCallBack extends AjaxCallBack
{
    final CreateOrderActivity activity;


    CouponListCallBack(CreateOrderActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onSuccess(Object obj)
    {
        String response = (String) obj;
        handleCouponResponse(response);
    }


    public void handleCouponResponse(String response)
    {
        super.onSuccess(response);
        DebugLog.logDebug("优惠劵" + response);
        WaitingDialog.dismiss();
        try
        {
            Gson couponGson = new Gson();
            JSONObject jObject = new JSONObject(response);
            // getJSONArray throws when Content is absent. The catch below then shows the toast,
            // and activity.cards and the views are left unchanged.
            activity.cards = couponGson.fromJson(
                    jObject.getJSONArray("Content").toString(),
                    new CardListTypeToken(this).getType());
            if (activity.cards != null && activity.cards.size() > 0)
            {

                activity.couponCountText.setVisibility(View.VISIBLE);
                activity.couponCountText.setText("你有"
                        + activity.cards.size() + "张优惠券可用");


                // Called before the adapter receives the new cards below.
                activity.selectDefaultCoupon();

                ViewGroup.LayoutParams params = activity.couponListView.getLayoutParams();
                // The list is sized to show every row without scrolling, at 45 dp per card; for
                // example, 3 cards give 135 dp, converted to pixels.
                params.height = SettingsPrefs.dpToPx(45.0F)
                        * activity.cards.size();
                activity.couponListView.setLayoutParams(params);
                activity.couponAdapter.setCards(activity.cards);
                activity.couponAdapter.notifyDataSetChanged();

            }
            else
            {
                activity.couponCountText.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            ToastUtils.showAppToast("数据解析异常！");
        }
    }
}
