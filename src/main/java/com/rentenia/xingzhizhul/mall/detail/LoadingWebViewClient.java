/*
 * Hides the owning fragment's progress bar each time the WebView reports a finished page, reading
 * that fragment's progressBar field directly.
 */
package com.rentenia.xingzhizhul.mall.detail;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LoadingWebViewClient extends WebViewClient
{
	@Override
	public void onPageFinished(WebView view, String url) {
		productPicFragment.progressBar.setVisibility(View.GONE);
	}

	LoadingWebViewClient(ProductPicFragment productPicFragment) {
		this.productPicFragment = productPicFragment;
	}

	final ProductPicFragment productPicFragment;
}
