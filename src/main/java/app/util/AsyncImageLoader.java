/*
 * Loads drawables by URL, returning a hit from a shared soft-reference map at once and otherwise
 * queuing a LoadTask on a shared thread pool whose result comes back through a Handler. On the
 * worker thread, loadDrawable looks for a file on mounted external storage named by the MD5 of the
 * URL. On a miss it downloads, scales and decodes the bitmap, then writes it to that file. Tasks
 * read the flags that pause, resume and setRange set to decide whether to wait or load, and lock
 * is the monitor they wait on.
 */
package app.util;

import com.rentenia.xingzhizhul.weight.DebugLog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncImageLoader {

	/**
	 * Shared by every loader instance; values are soft references, so an entry's drawable can be
	 * collected while its key remains, which is why load checks get() for null.
	 */
	public static Map<String, SoftReference<Drawable>> cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
	private static BlockingQueue taskQueue = new LinkedBlockingQueue();
	/**
	 * Because the LinkedBlockingQueue is unbounded, the pool never grows past its single core
	 * thread, so tasks run one at a time in submission order.
	 */
	public static ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 40, 120L,
			TimeUnit.SECONDS, taskQueue);
	Object lock = new Object();
	boolean running = true;
	/**
	 * Inclusive bounds that LoadTask compares with a task's level; both start at 0, so only level
	 * 0 is in range until setRange is called.
	 */
	int rangeStart = 0;
	int rangeEnd = 0;
	boolean enabled = true;
	/**
	 * Flags are set before notifyAll so that woken tasks see running as true and leave their wait
	 * loop.
	 */
	public void resume() {
		running = true;
		enabled = true;
		synchronized (lock) {
			lock.notifyAll();
		}
	}
	/**
	 * A reversed pair is ignored, e.g. setRange(5, 2) leaves the old range in place.
	 */
	public void setRange(int index0, int index1) {
		if (index0 > index1)
			return;
		rangeStart = index0;
		rangeEnd = index1;
	}
	/**
	 * Only clears the flags: tasks already past the wait still finish, and tasks that reach it
	 * later block until resume.
	 */
	public void pause() {
		running = false;
		enabled = false;
	}
	
	public void clearCache() {
		// Iterates over a copy of the values so the loop does not walk the live map view while
		// worker tasks put into it.
		for (SoftReference<Drawable> ref : new ArrayList<SoftReference<Drawable>>(cache.values())) {
			// A reference whose drawable was already collected gives null, and the resulting
			// exception is caught so the remaining entries are still released.
			try {
				ref.get().setCallback(null);
				ref.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		cache.clear();
		System.gc();
	}
	public interface LoadCallback {
		public void onImageLoaded(Drawable result, String url);
	}
	// Returns the cached drawable at once, otherwise loads it in the background and returns null
	public Drawable load(final String url, final int level, LoadCallback callback) {
		final Handler handler = new ResultHandler(this, callback, url);
		if (cache.containsKey(url)) {
			SoftReference<Drawable> softReference = cache.get(url);
			Drawable drawable = softReference.get();
			if (drawable != null) {
				// A hit is also posted to the callback through the handler, so the caller gets it
				// both as the return value and in onImageLoaded.
				Message msg = handler.obtainMessage(0, drawable);
				handler.sendMessage(msg);
				return drawable;
			}
		}
		// On a miss, or when the reference was emptied, the result arrives only through the
		// handler.
		LoadTask task = new LoadTask(this, url, level, handler);
		executor.execute(task);
		return null;
	}
	/**
	 * Returns null for an empty URL or on any Exception.
	 */
	static Drawable loadDrawable(String url, int level) {
		Drawable result = null;
		try {
			if (TextUtils.isEmpty(url))
				return null;
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String path = Environment.getExternalStorageDirectory()
						+ "/appcache/images/";
				File f = new File(path);
				if (!f.exists())
					f.mkdirs();
				File nf;
				// Picks the extension by whether the last path segment contains "PNG" in any case,
				// e.g. "photo.png" gives md5 + ".pn"; saveBitmap later looks for "pn" in the name
				// to choose PNG encoding.
				if (url.substring(url.lastIndexOf("/") + 1).toUpperCase()
						.contains("PNG")) {
					nf = new File(path + AppUtils.md5(url) + ".pn");
				} else {
					nf = new File(path + AppUtils.md5(url) + ".jp");
				}
				if (nf.exists()) {
					InputStream is = null;
					try {
						is = new FileInputStream(nf);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						result = Drawable.createFromStream(is, "src");
					} catch (OutOfMemoryError e) {
						DebugLog.logError("图片内存溢出；" + url + "文件名:" + nf.getPath() + ","
								+ nf.getName());
						nf.delete();
						System.gc();
					} finally {
						if (result != null)
							result.setCallback(null);
						if (is != null) {
							try {
								is.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					return result;
				} else {
					// On a file miss the bitmap is downloaded, written under nf and wrapped; if
					// the download gives null, nothing is written and null is returned.
					Bitmap bitmap = downloadBitmap(url, level);
					if (bitmap != null) {
						saveBitmap(bitmap, nf);
						result = new BitmapDrawable(bitmap);
					}
				}
			} else {
				// Without mounted storage nothing is written to disk.
				if (downloadBitmap(url, level) != null) {
					result = new BitmapDrawable(downloadBitmap(url, level));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}
	public static Bitmap downloadBitmap(String url, int level) {
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			in = (InputStream) new URL(url).getContent();
			byte[] bytes = readStream(in);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode only fills in the image dimensions, which SampleSizeCalculator
			// reads to choose the scale.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
			// Level 1 images under 200000 bytes decode at full size; every other case passes 22500
			// (150*150) and 135000 (150*150*6) to the calculator.
			if (level == 1 && bytes.length < 200000) {
				options.inSampleSize = 1;
			} else if (level == 0) {
				options.inSampleSize = SampleSizeCalculator.calculateSampleSize(
						options, 150 * 150, 150 * 150 * 6);
			} else {
				options.inSampleSize = SampleSizeCalculator.calculateSampleSize(
						options, 150 * 150, 150 * 150 * 6);
			}
			DebugLog.logDebug("inSampleSize为："
					+ "**"
					+ SampleSizeCalculator.calculateSampleSize(options, 150 * 150,
							150 * 150 * 6) + "|" + url);
			// Reset so the second decode returns pixels instead of only bounds.
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inPurgeable = true;
			options.inInputShareable = true;
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
					options);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				System.gc();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	/**
	 * Buffers the whole stream in memory in 10 KB reads and closes inStream itself before
	 * returning.
	 */
	public static byte[] readStream(InputStream inStream) throws IOException,
			OutOfMemoryError {
		ByteArrayOutputStream outstream = new ByteArrayOutputStream();
		byte[] buffer = new byte[10 * 1024];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outstream.write(buffer, 0, len);
		}
		outstream.close();
		inStream.close();
		return outstream.toByteArray();
	}
	// Saves as PNG when the file name contains "pn", otherwise as JPEG
	public static void saveBitmap(Bitmap bitmap, File path) {
		if (bitmap != null) {
			try {
				ByteArrayOutputStream baos = null;
				RandomAccessFile raf = null;
				try {
					// The whole bitmap is encoded in memory at quality 100 before the file is
					// created and written; failures are only printed, so callers get no signal.
					baos = new ByteArrayOutputStream();
					if (!path.getName().contains("pn"))
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					else
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
					byte[] bytes = baos.toByteArray();
					path.createNewFile();
					raf = new RandomAccessFile(path, "rw");
					raf.write(bytes);
					
				} catch (Exception e) {
					e.printStackTrace();
				} finally { 
					 
					if (baos != null && raf != null) {
						try {
							baos.close();
							raf.close();
						} catch (IOException e) {
							
						}
					}
				}
			} catch (OutOfMemoryError es) {
				es.printStackTrace();
				System.gc();
			}
		}
	}
	
	/**
	 * Same as saveBitmap, but it encodes JPEG whatever the file name.
	 */
	public static void saveBitmapJpeg(Bitmap bitmap, File path) {
		if (bitmap != null) {
			try {
				ByteArrayOutputStream baos = null;
				RandomAccessFile raf = null;
				try {
					baos = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					byte[] bytes = baos.toByteArray();
					path.createNewFile();
					raf = new RandomAccessFile(path, "rw");
					raf.write(bytes);
					 
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					 
					if (baos != null && raf != null) {
						try {
							baos.close();
							raf.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (OutOfMemoryError es) {
				es.printStackTrace();
			}
		}
	}
	 
}
