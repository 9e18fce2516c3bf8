/*
 * Static helpers for MD5 hex strings, timestamp and number formatting, screen metrics, JPEG
 * downscaling and PNG encoding of bitmaps.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.rentenia.xingzhizhul.App;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

	public AppUtils(android.app.Activity activity) {
	}

	/**
	 * Returns the MD5 of the UTF-8 bytes as 32 uppercase hex characters; any exception gives an
	 * empty string.
	 */
	public static String md5(String string) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(hash.length * 2);
			for (byte b : hash) {
				// & 0xFF turns a negative byte into the range 0-255 so that %02X prints two
				// digits; -1 becomes FF.
				hex.append(String.format("%02X", b & 0xFF));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Creating a new SimpleDateFormat on each call means no formatter is shared between threads.
	 */
	public static String getTimestampCompact() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
	}

	public static String getDateString() {
		return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
	}

	public static String getDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	public static String formatDouble(double d) {
		// Always prints two decimals: 3.14159 becomes 3.14 and 2 becomes 2.00.
		return new DecimalFormat("0.00").format(d);
	}

	public static DisplayMetrics getDisplayMetrics2() {
		return App.getInstance().getResources().getDisplayMetrics();
	}

	public static void compressImage(String srcPath, String dstPath) throws IOException {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first decode reads only width and height into opts, which the sample size
		// calculation needs.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, opts);
		// Limits the decode to about 640,000 pixels. A 4000x3000 source gives ceil(sqrt(18.75)) =
		// 5, rounded up to 8, so the bitmap is decoded at 500x375.
		opts.inSampleSize = SampleSizeCalculator.calculateSampleSize(opts, -1, 800 * 800);
		opts.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
		if (bitmap == null) {
			throw new IOException("cannot decode " + srcPath);
		}
		FileOutputStream out = new FileOutputStream(dstPath);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} finally {
			// The stream is closed and the bitmap recycled even if compress throws.
			out.close();
			bitmap.recycle();
		}
	}

	public static byte[] bitmapToPngBytes(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless and ignores the quality value. Recycling happens only after compress has
		// written all the bytes.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}

	public static String joinStrings(String sep, String[] parts) {
		return TextUtils.join(sep, parts);
	}
}
