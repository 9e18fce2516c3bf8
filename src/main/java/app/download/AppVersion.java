/*
 * Reads this app's version code and version name from the PackageManager, looking up a fixed
 * package name literal rather than context.getPackageName(). Each method falls back to a default
 * value when that package is not installed.
 */
package app.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppVersion {

    //获得版本号
    public static int getVersionCode(Context context) {
        // Stays -1 and is returned as-is when the package lookup throws NameNotFoundException.
        int  versionCode=-1;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo("com.rentenia.xingzhizhu", 0);
            versionCode = packageInfo.versionCode;
        }catch (PackageManager.NameNotFoundException e) {
            return versionCode;
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        // An empty string is returned if the package is missing.
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo("com.rentenia.xingzhizhu", 0);
            versionName = packageInfo.versionName;
        }catch (PackageManager.NameNotFoundException e) {
            return versionName;
        }
        return versionName;
    }
}
