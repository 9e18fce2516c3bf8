/*
 * Empties app directories by deleting everything under them while keeping the directories
 * themselves: the cache dirs, the databases folder, the files dir, or paths the caller gives.
 */
package app.util;

import android.app.Activity;

import java.io.File;

public class AppDataCleaner {

	public static void clearAppCache(Activity activity) {
		deleteChildren(activity.getCacheDir());
		deleteChildren(activity.getExternalCacheDir());
	}

	public static void clearAppData(Activity activity) {
		deleteChildren(new File(activity.getApplicationInfo().dataDir, "databases"));
		deleteChildren(activity.getFilesDir());
	}

	public static void clearDirectories(Activity activity, String[] dirs) {
		for (String dir : dirs) {
			deleteChildren(new File(dir));
		}
	}

	private static void deleteChildren(File dir) {
		// Skips a null directory, which getExternalCacheDir can return, and any path that is not a
		// directory.
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		// Goes depth-first, emptying each child before deleting it, because File.delete fails on a
		// non-empty directory.
		for (File child : dir.listFiles()) {
			deleteChildren(child);
			child.delete();
		}
	}
}
