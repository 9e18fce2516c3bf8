package app.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import imageloader.DisplayOptions;
import imageloader.ImageLoader;
import imagedisplay.ViewFadeInAnimator;
import imagelistener.ImageLoadCallback;
import imagelistener.ImageLoadStateListener;

import com.rentenia.xingzhizhu.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageDisplay {
	
	private static ImageLoadCallback defaultListener = new FadeInDisplayListener();
	public static String imageUrl;
	
	public static DisplayOptions mallOptionsArgb(){
		return new DisplayOptions.Builder()
			.showImageOnLoading(R.drawable.mall_defalut)
			.showImageOnFail(R.drawable.mall_defalut)
			.showImageForEmptyUri(R.drawable.mall_defalut)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.imageConfig(Bitmap.Config.ARGB_8888)
			.considerExifParams(true)
			.build();
	}
	
	public static DisplayOptions mallOptionsRgb(){
		return new DisplayOptions.Builder()
			.showImageOnLoading(R.drawable.mall_defalut)
			.showImageOnFail(R.drawable.mall_defalut)
			.showImageForEmptyUri(R.drawable.mall_defalut)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.imageConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true)
			.build();
	}
	
	public static DisplayOptions optionsForResource(int resource){
		return new DisplayOptions.Builder()
			.showImageOnLoading(resource)
			.showImageOnFail(resource)
			.showImageForEmptyUri(resource)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.imageConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true)
			.build();
	}
	public static DisplayOptions optionsForResourceNoLoading(int resource){
		return new DisplayOptions.Builder()
			.showImageOnFail(resource)
			.showImageForEmptyUri(resource)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.imageConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true)
			.build();
	}
	
	public static DisplayOptions mallOptionsArgbAlt(){
		return new DisplayOptions.Builder()
			.showImageOnLoading(R.drawable.mall_defalut)
			.showImageOnFail(R.drawable.mall_defalut)
			.showImageForEmptyUri(R.drawable.mall_defalut)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.imageConfig(Bitmap.Config.ARGB_8888)
			.build();
	}
	
	public static void displayImageWithOptions(ImageView imageView, String url, DisplayOptions options){
		ImageLoader.getInstance().displayImage(resolveUrl(url), imageView, options, defaultListener);
	}
	
	public static void displayImage(ImageView imageView, String url){
		ImageLoader.getInstance().displayImage(resolveUrl(url),imageView, mallOptionsRgb() ,defaultListener);
	}
	
	public static void displayTopicImage(ImageView imageView, String url, ImageLoadStateListener listener){
		ImageLoader.getInstance().displayImage(resolveUrl(url), imageView, optionsForResource(R.drawable.topic_defailt), listener);
	}
	
	public static void displayImageWithListener(ImageView imageView, String url, DisplayOptions options, ImageLoadCallback listener){
		ImageLoader.getInstance().displayImage(resolveUrl(url),imageView, options ,listener);
	}
	
	public static String resolveUrl(String url){
		return url;
	}
	
	private static class FadeInDisplayListener extends ImageLoadStateListener {
		static final List<String> shownUrls = Collections.synchronizedList(new LinkedList<String>());
		@Override
		public void onImageLoaded(String imageUri, View view, Bitmap loadedImage) {
			try {
				if (loadedImage != null) {
					ImageView imageView = (ImageView) view;
					boolean firstDisplay = !shownUrls.contains(imageUri);
					if (firstDisplay) {
						ViewFadeInAnimator.fadeIn(imageView, 500);
						shownUrls.add(imageUri);
					} else {
						imageView.setImageBitmap(loadedImage);
					}
				}
			} catch (Exception e) {
			}
		}
	}
	
}
