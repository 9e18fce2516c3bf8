/*
 * Loads recommended goods into a TestScrollView. Each successful reply advances the static page
 * counter, updates the static page and row totals, parses the content array into the view's items
 * and appends one image per item to slinaLayout. A failed request only reaches the base handler
 * and leaves the counter as it was.
 */
package com.rentenia.xingzhizhul.mall;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rentenia.xingzhizhul.net.entity.ResultEntity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

import app.image.ImageDisplay;

/**
 * 请求推荐商品
 */
class RecommLoadCallBack extends AjaxCallBack {
    RecommLoadCallBack(TestScrollView scrollView) {
        this.scrollView = scrollView;
    }

    final TestScrollView scrollView;


    @Override
    public void onSuccess(Object t) {
        handleResponse((String) t);

    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);


    }


    public void handleResponse(String t) {
        // The counter is incremented before parsing, so it advances even when the reply cannot be
        // parsed; for example, page 1 becomes 2 whatever the body holds.
        TestScrollView.currentPage++;
        try {
            // Text that is not a JSON object throws here, which ends handling before the totals or
            // items change.
            new JSONObject(t);
            Gson gson = new Gson();
            ResultEntity resultEntity = gson.fromJson(t, ResultEntity.class);
            JsonArray jArray = resultEntity.getContent();
            resultEntity.getExtras();
            //总页数
            TestScrollView.totalPages = resultEntity.getPageTotal();
            //总条数
            TestScrollView.totalRows = resultEntity.getRowTotal();

            // Each reply replaces items, while image views from earlier replies stay in the
            // layout, so the layout grows reply by reply.
            scrollView.items = gson.fromJson(jArray, new RecommListTypeToken(this).getType());
            if (scrollView.items != null && scrollView.items.size() > 0) {
                for (int i = 0; i < scrollView.items.size(); i++) {
                    ImageView imageView = new ImageView(scrollView);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    imageView.setLayoutParams(lp);
                    ImageDisplay.displayImage(imageView, ((RecommEntity) scrollView.items.get(i)).getImgUrl());
                    scrollView.slinaLayout.addView(imageView);
                }
            }


        } catch (Exception e) {
        }


    }


}
