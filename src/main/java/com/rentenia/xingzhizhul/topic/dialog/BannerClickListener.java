/*
 * Clicking the banner picture opens product details for the banner's item and promotion ids, then
 * detaches the floating view and stops the service.
 */
package com.rentenia.xingzhizhul.topic.dialog;

import android.view.View;

import com.rentenia.xingzhizhul.mall.MallActivity;
import com.rentenia.xingzhizhul.mall.detail.ProductDetatilActivity;

class BannerClickListener implements View.OnClickListener {
    final FloatService service;

    BannerClickListener(FloatService service) {
        this.service = service;
    }

    public void onClick(View arg0) {
		ProductDetatilActivity
		.start(MallActivity.instance, service.banner.getItemId() + "", service.banner.getPromId() + "");
		service.windowManager.removeView(service.floatView);
		service.viewAdded = false;
		service.stopSelf();
    }
}
