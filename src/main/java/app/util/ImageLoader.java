/*
 * Static front end over one shared AsyncImageLoader for preloading, cache lookup and showing
 * remote images in views. Each display method calls load with a view-specific callback. If load
 * returns a drawable, the method applies it at once, and the callback applies any result that
 * arrives later. getCachePath works on its own and looks for a cached file on external storage.
 */
package app.util;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ImageLoader {

	/**
	 * One loader instance is shared by every caller, so they all use the same loader state.
	 */
	private static AsyncImageLoader loader = new AsyncImageLoader();

	/**
	 * A null or empty path is skipped. The result is only logged, so this just warms the loader.
	 */
	public static void preload(String path) {
		if (!TextUtils.isEmpty(path)) {
			loader.load(path, 0, new DownloadLogCallback(path));
		}
	}
	
	/**
	 * Unlike the display methods, this one guards against empty paths and leaves what to do with
	 * the result to the caller's callback.
	 */
	public static void loadImage(String path, AsyncImageLoader.LoadCallback callback){
		if (!TextUtils.isEmpty(path)) {
			loader.load(path, 0, callback);
		}
		
	}

	// Returns the cached PNG file path, "" when not cached, null for an empty url
	public static String getCachePath(String path) {
		if (TextUtils.isEmpty(path))
			return null;
		else {
				String pathS= "";
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					pathS = Environment.getExternalStorageDirectory()
							+ "/appcache/images/";
					File f = new File(pathS);
					// The cache directory is created as a side effect, even though this call only
					// looks a file up.
					if (!f.exists())
						f.mkdirs();
					// The file name is AppUtils.md5 of the url plus a fixed extension. If that
					// file is missing, or storage is not mounted, the method returns "".
					f = new File(pathS + AppUtils.md5(path) + ".pn");
					if (f.exists())
						return f.getAbsolutePath();
				}
				return "";
		}

	}

	/**
	 * The defaultId resource is shown while nothing is ready. ImageViewCallback replaces it later
	 * but keeps it if the result is null.
	 */
	public static void showImage(ImageView view, String path, int defaultId) {
		Drawable drawable = loader.load(path, -1, new ImageViewCallback(
				view));
		if (drawable != null) {
			view.setImageDrawable(drawable);
		} else {
			view.setImageResource(defaultId);
		}
	}

	/**
	 * With no immediate drawable, the view keeps its previous image until the callback fires.
	 */
	public static void setImage(ImageView view, String path) {
		Drawable drawable = loader.load(path, 0,
				new ImageViewDrawableCallback(view));
		if (drawable != null) {
			view.setImageDrawable(drawable);
		}
	}

	public static void setBackgroundImage(ImageView view, String path) {
		Drawable drawable = loader.load(path, 0,
				new BackgroundImageCallback(view));
		if (drawable != null) {
			// This is the same API 16 split as in BackgroundImageCallback.
			if (Build.VERSION.SDK_INT < 16) {
				view.setBackgroundDrawable(drawable);
			} else {
				view.setBackground(drawable);
			}
		}
	}

	public static void setViewBackground(View view, String path) {
		Drawable drawable = loader.load(path, 0,
				new ViewBackgroundCallback(view));
		if (drawable != null) {
			if (Build.VERSION.SDK_INT < 16) {
				view.setBackgroundDrawable(drawable);
			} else {
				view.setBackground(drawable);
			}
		}
	}
}
