/*
 * Receives the verification code image for VerifyCodeDialog: it closes the waiting dialog, decodes
 * the stream into a bitmap and shows it in imageView, or on failure closes the dialog and shows an
 * error toast.
 */
package com.rentenia.xingzhizhul.weight;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

final class ImageStreamCallback implements VerifyCodeDialog.VerifyCodeImageCallback {
	final ImageView imageView;

	ImageStreamCallback(ImageView view) {
		this.imageView = view;
	}

	@Override
	public void onImageLoaded(InputStream stream) {
		WaitingDialog.dismiss();

		try {
			byte[] bytes = VerifyCodeDialog.readStreamToBytes(stream);
			BitmapFactory.Options options = new BitmapFactory.Options();
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0,
					bytes.length, options);
			this.imageView.setImageBitmap(bitmap);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onImageFailed() {
		WaitingDialog.dismiss();
		ToastUtils.showAppToast("验证码获取失败，请检查网络");
	}
}
