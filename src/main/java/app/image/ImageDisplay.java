/*
 * Static helpers that display remote images with Universal Image Loader. The option factories
 * build fresh DisplayImageOptions that cache in memory and on disk and honor EXIF orientation.
 * They show a drawable for failed or empty URIs, and all but optionsForResourceNoLoading also show
 * it while loading. The display methods pass the URL through resolveUrl and attach the shared
 * fade-in listener unless the caller supplies one.
 */
package app.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import com.rentenia.xingzhizhu.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageDisplay {
	
	/**
	 * One listener is shared by every default display call, so the fade-once record applies
	 * app-wide.
	 */
	private static ImageLoadingListener defaultListener = new FadeInDisplayListener();
	public static String imageUrl;
	
	public static DisplayImageOptions mallOptionsArgb(){
		return new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.mall_defalut)
			.showImageOnFail(R.drawable.mall_defalut)
			.showImageForEmptyUri(R.drawable.mall_defalut)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.considerExifParams(true)
			.build();
	}
	
	/**
	 * RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888 and has no alpha channel.
	 * displayImage uses this variant.
	 */
	public static DisplayImageOptions mallOptionsRgb(){
		return new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.mall_defalut)
			.showImageOnFail(R.drawable.mall_defalut)
			.showImageForEmptyUri(R.drawable.mall_defalut)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true)
			.build();
	}
	
	public static DisplayImageOptions optionsForResource(int resource){
		return new DisplayImageOptions.Builder()
			.showImageOnLoading(resource)
			.showImageOnFail(resource)
			.showImageForEmptyUri(resource)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true)
			.build();
	}
	/**
	 * No loading image is set, so the view gets no placeholder while the request runs.
	 */
	public static DisplayImageOptions optionsForResourceNoLoading(int resource){
		return new DisplayImageOptions.Builder()
			.showImageOnFail(resource)
			.showImageForEmptyUri(resource)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true)
			.build();
	}
	
	/**
	 * Same settings as mallOptionsArgb; only the order of the builder calls differs.
	 */
	public static DisplayImageOptions mallOptionsArgbAlt(){
		return new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.mall_defalut)
			.showImageOnFail(R.drawable.mall_defalut)
			.showImageForEmptyUri(R.drawable.mall_defalut)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.build();
	}
	
	public static void displayImageWithOptions(ImageView imageView, String url, DisplayImageOptions options){
		ImageLoader.getInstance().displayImage(resolveUrl(url), imageView, options, defaultListener);
	}
	
	public static void displayImage(ImageView imageView, String url){
		ImageLoader.getInstance().displayImage(resolveUrl(url),imageView, mallOptionsRgb() ,defaultListener);
	}
	
	public static void displayTopicImage(ImageView imageView, String url, SimpleImageLoadingListener listener){
		// The caller's listener replaces the fade-in listener, so topic images never fade in.
		ImageLoader.getInstance().displayImage(resolveUrl(url), imageView, optionsForResource(R.drawable.topic_defailt), listener);
	}
	
	public static void displayImageWithListener(ImageView imageView, String url, DisplayImageOptions options, ImageLoadingListener listener){
		ImageLoader.getInstance().displayImage(resolveUrl(url),imageView, options ,listener);
	}
	
	/**
	 * Returns url unchanged; every display method routes its URL through here.
	 */
	public static String resolveUrl(String url){
		return url;
	}
	
	private static class FadeInDisplayListener extends SimpleImageLoadingListener {
		/**
		 * Entries are never removed, so each URI fades in only once per process.
		 */
		static final List<String> shownUrls = Collections.synchronizedList(new LinkedList<String>());
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			try {
				// A null bitmap, or any exception such as a view that is not an ImageView, is
				// silently ignored.
				if (loadedImage != null) {
					ImageView imageView = (ImageView) view;
					boolean firstDisplay = !shownUrls.contains(imageUri);
					if (firstDisplay) {
						// A 500 ms alpha fade plays on first display; later loads of the same URI
						// set the bitmap directly.
						FadeInBitmapDisplayer.animate(imageView, 500);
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
