/*
 * Parses the product detail response into ProductDetatilActivity and then has the activity bind
 * its views. On a Success code, the msg field, itself a JSON string, is kept raw in promoText and
 * also parsed by Gson into detailEntity. The HotList and ItemReviewList arrays fill rankList and
 * commitList through the two TypeToken subclasses. bindData runs only after these fields are set,
 * and a buy click is then simulated when openBuy is set.
 */
package com.rentenia.xingzhizhul.mall.detail;

import com.rentenia.xingzhizhul.weight.DebugLog;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ProductDetailCallBack extends AjaxCallBack {
    final ProductDetatilActivity activity;

    ProductDetailCallBack(ProductDetatilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        this.parseDetail((String)result);
    }

    public void parseDetail(String response) {
        super.onSuccess(response);
        WaitingDialog.dismiss();
        DebugLog.logDebug("商品详情:" + response);

        try {
            JSONObject json = new JSONObject(response);
            if (json.getString("code").equals("Success")) {
                Gson gson = new Gson();
                this.activity.promoText = json.getString("msg");
                this.activity.detailEntity = gson.fromJson(json.getString("msg"), ProductDetailEntitiy.class);

                // Each list is parsed in its own try block, so a missing or malformed array leaves
                // that list unchanged without stopping the detail from binding.
                try {
                    this.activity.rankList = (List)gson.fromJson(json.getJSONArray("HotList").toString(), (new RankListTypeToken(this)).getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.activity.commitList = (List)gson.fromJson(json.getJSONArray("ItemReviewList").toString(), (new CommentListTypeToken(this)).getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // performClick calls the buy button's listener synchronously, so a buy opened
                // through openBuy already sees the data bound just before.
                this.activity.bindData();
                if (this.activity.openBuy) {
                    this.activity.buyButton.performClick();
                }
            } else {
                ToastUtils.showAppToast("网络不稳定稍后重试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            if (DebugLog.isDebugEnabled()) {
                ToastUtils.showAppToast("网络不稳定稍后重试");
            }
        }

    }

    @Override
    public void onFailure(Throwable error, int errorNo, String message) {
        super.onFailure(error, errorNo, message);
        ToastUtils.showAppToast("数据加载失败，请检查网络");
    }
}
