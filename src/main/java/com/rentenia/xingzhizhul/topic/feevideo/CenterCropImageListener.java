/*
 * Image-loader listener that, once a load completes and the base class has handled it, switches
 * the target view to center-crop scaling so the bitmap fills it; failed loads are passed to the
 * base listener untouched.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import com.nostra13.universalimageloader.core.assist.FailReason;

class CenterCropImageListener extends SimpleImageLoadingListener {
	private final FeePagerActivity.GoodsAdapter goodsAdapter;

	CenterCropImageListener(FeePagerActivity.GoodsAdapter goodsAdapter) {
		this.goodsAdapter = goodsAdapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// Other view types keep whatever scale type they already had.
		if (view instanceof ImageView) {
			((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
	}
}
