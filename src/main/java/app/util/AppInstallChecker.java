/*
 * Static helpers around the package manager: list installed package names, check a name against
 * such a list, start an app by its launch intent, and open the system installer for an APK file.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppInstallChecker {

	public static List<String> getInstalledPackages(Context context) {
		List<String> names = new ArrayList<String>();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			names.add(info.packageName);
		}
		return names;
	}

	public static boolean isInstalled(Context context, String packageName, List<String> packages) {
		// A null list counts as not installed. The context is not consulted, so the answer is only
		// as current as the list passed in.
		return packages != null && packages.contains(packageName);
	}

	public static void launchApp(String packageName, Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// A package with no launcher activity gives a null intent, and nothing happens.
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	public static void installApk(String apkPath, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		// NEW_TASK lets this intent be started from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
