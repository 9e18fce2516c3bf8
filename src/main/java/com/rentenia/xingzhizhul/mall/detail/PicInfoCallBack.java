/*
 * Receives the product comment reply for ProductPicInfoFragment. A successful body is first cached
 * through the fragment and then rendered by it; a failure updates no view, and any exception
 * raised in onFailure is swallowed.
 */
package com.rentenia.xingzhizhul.mall.detail;

import android.util.Log;

import net.tsz.afinal.http.AjaxCallBack;

class PicInfoCallBack extends AjaxCallBack {
    final ProductPicInfoFragment fragment;

    PicInfoCallBack(ProductPicInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void onFailure(Throwable throwable, int i, String s) {
        try {
            fragment.commentAdapter.getComments().size();
        } catch (Exception exception){
        }
    }

    public void onSuccess(Object obj) {
        showPicInfo((String)obj);
    }


    public void showPicInfo(String s) {
        Log.d("com_t-----------------1", (new StringBuilder(String.valueOf(fragment.productId))).append("---").append(fragment.commentType).toString());
        fragment.cacheComments(s);
        fragment.showComments(s);
    }
}
