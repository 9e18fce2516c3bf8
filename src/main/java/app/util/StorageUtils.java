package app.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Checks whether external storage is mounted, and creates a file under a folder in its root.
 */
public class StorageUtils {

	public static boolean isStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static File createFile(String dir, String name) throws IOException {
		File folder = new File(Environment.getExternalStorageDirectory(), dir);
		folder.mkdirs();
		File file = new File(folder, name);
		// An existing file is left as it is, not overwritten or truncated.
		file.createNewFile();
		return file;
	}
}
