/*
 * Reports test mode as the DEBUG flag of the xingzhizhu build configuration, true in debug builds.
 */
package com.rentenia.xingzhizhul;

import com.rentenia.xingzhizhu.BuildConfig;

public class AppFlags {
	public static boolean isTestMode() {
		return BuildConfig.DEBUG;
	}
}
