// Stand-in for the Mechat SDK's ZoomImageActivity: shows the picture of extra "picUrl" full screen in a
// pinch-zoomable PhotoView, loaded with Universal Image Loader.
package com.mechat.mechatlibrary.ui;

import android.app.Activity;
import android.os.Bundle;

import com.mechat.photoview.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ZoomImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PhotoView photo = new PhotoView(this);
		setContentView(photo);
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("picUrl"), photo);
	}
}
