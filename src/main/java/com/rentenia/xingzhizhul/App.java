/*
 * Application subclass that prepares process-wide state at startup and offers static helpers used
 * across screens. onCreate stores the singleton, reads the version name, configures the image
 * loader, starts the chat library, makes sure a persistent clientId exists and registers a
 * connectivity receiver. The helpers cover recursive file deletion (two methods sharing the static
 * deleteResult flag), analytics event reporting and opening chat support with the current user's
 * profile attached. getInstance returns null until onCreate has run.
 */
package com.rentenia.xingzhizhul;

import app.util.SettingsPrefs;
import app.util.ValueHolder;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhul.mine.FileCleaner;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.net.ReceiverFront;
import com.rentenia.xingzhizhul.user.UserSession;
import com.mechat.mechatlibrary.MCOnlineConfig;
import com.mechat.mechatlibrary.v_2;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class App extends Application {
	private static App instance;
	/**
	 * Handler() binds to the Looper of the thread that initializes this class, so posts run on
	 * that thread.
	 */
	public static Handler mainHandler = new Handler();

	public static final String rPackageName = "com.rentenia.xingzhizhu";

	/**
	 * Stays "-1" when the package lookup in onCreate fails.
	 */
	public static String versionName = "-1";
	public static Thread initThread = new InitThread();

	public static final String logTag = "xzz";
	public static final boolean enableDebug = true;
	private static ValueHolder appHelper;

	public static String mineKey = FileCleaner.cacheDir;
	public DisplayMetrics displayMetrics = new DisplayMetrics();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		try {
			// A NameNotFoundException leaves versionName at its "-1" default.
			versionName = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// 出现异常，则默认为初始版本
		}
		initImageLoader(getApplicationContext());
		com.mechat.mechatlibrary.b_2.a(this, "YOUR_MECHAT_APP_KEY",new AppInitListener( this ));
		// The clientId is generated only when none is stored yet, so it stays stable across
		// launches. The device ID is used when readable; otherwise a random UUID with its dashes
		// removed is stored, e.g. "123e4567-e89b-12d3-a456-426614174000" becomes the 32-character
		// "123e4567e89b12d3a456426614174000".
		if (TextUtils.isEmpty(SettingsPrefs.getString2("clientId"))) {
			TelephonyManager tm=(TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			String deviceId=null;
			try {
				// getDeviceId throws SecurityException when the phone-state permission is not
				// granted; catching it leaves deviceId null, which selects the UUID branch.
				deviceId=tm.getDeviceId();
			} catch (SecurityException e) {
			}
			if (TextUtils.isEmpty(deviceId)) {
				SettingsPrefs.putString(
						"clientId",
						UUID.randomUUID()
								.toString().replaceAll("-", ""));
			}else{
				SettingsPrefs.putString(
						"clientId", deviceId
								
								);
			}
			
		}
		// Connectivity broadcasts are delivered to ReceiverFront for as long as the application
		// object lives.
		registerReceiver(new ReceiverFront(), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
	}

	/**
	 * Appends a trailing separator if missing, returns false when the path is absent or not a
	 * directory, then deletes children depth-first: files through deleteSingleFile, subdirectories
	 * through recursion. The first failure stops the loop and returns false; the directory itself
	 * is deleted only after every child succeeded. Example: for /a/b holding file x and folder c,
	 * x is removed, c is emptied and removed, then b is removed.
	 */
	public static boolean deleteDirectory(String directoryPath) {
		// 如果dir不以文件分隔符结尾，自动添加文件分隔符
		if (!directoryPath.endsWith(File.separator)) {
			directoryPath = directoryPath + File.separator;
		}
		File dirFile = new File(directoryPath);
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		// deleteResult is static and overwritten by each nested call, so its value after a child
		// call is that child's outcome.
		deleteResult = true;
		// 删除文件夹下的所有文件(包括子目录)
		File[] files = dirFile.listFiles();
		for (int i = 0; i < files.length; i++) {
			// 删除子文件
			if (files[i].isFile()) {
				deleteResult = deleteSingleFile(files[i].getAbsolutePath());
				if (!deleteResult)
					break;
			} // 删除子目录
			else {
				deleteResult = deleteDirectory(files[i].getAbsolutePath());
				if (!deleteResult)
					break;
			}
		}
		if (!deleteResult)
			return false;
		// 删除当前目录
		if (dirFile.delete()) {
			return true;
		} else {
			return false;
		}
	}

	static boolean deleteResult;
	/**
	 * Returns true when the path names an existing regular file, after calling delete() on it;
	 * directories and missing paths give false. Also writes the shared deleteResult flag that
	 * deleteDirectory reads.
	 */
	public static boolean deleteSingleFile(String filePath) {

		// File目录可以是文件绝对路径，也可以是文件名，视情况而定
		deleteResult = false;
		File file = new File(filePath);
		if (file.isFile() && file.exists()) {
			file.delete();
			deleteResult = true;
		}
		return deleteResult;
	}

	/**
	 * Must run before any ImageLoader use; onCreate calls it first. The memory cache holds 2 *
	 * 1024 * 1024 = 2,097,152 bytes of bitmaps, LIFO ordering loads the most recently requested
	 * image first, and disk files are named by MD5 inside the app's own "/rentenia/cache"
	 * directory.
	 */
	public static void initImageLoader(Context context) {
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"/rentenia/cache");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(
						2 * 1024 * 1024))
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.writeDebugLogs().build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	public static synchronized App getInstance() {
		return instance;
	}

	/**
	 * Returns the app-wide default SharedPreferences, separate from whatever store SettingsPrefs
	 * uses.
	 */
	public SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(this);
	}

	public static void logEvent(Context context, String logmsg) {
	}

	public static void trackEvent(Context context, String statEvent) {
		// Analytics go only through reportStatEvent; tracking and reporting are the same call.
		reportStatEvent(context, statEvent);
	}

	// 百度统计接口
	public static void reportStatEvent(Context context, String statEvent) {
		// Sends the same event id twice, labelled "pass" and "eventLabel", each with count 1. Any
		// exception is swallowed so analytics problems never reach the caller.
		try {
			StatService.onEvent(context, statEvent, "pass", 1);

			StatService.onEvent(context, statEvent, "eventLabel", 1);
		} catch (Exception ex) {

		}
	}
	
	/**
	 * Created on the first startChatSupport call and reused; its channel is set again on every
	 * call.
	 */
	static MCOnlineConfig onlineConfig = null;

	/**
	 * Two independent try blocks: a failure applying the online config does not stop the profile
	 * upload. In the second block any exception while reading user fields (for example no loaded
	 * user) skips the uploader call entirely. Sex values above 0 map to "男", everything else to
	 * "女".
	 */
	public static void startChatSupport(Context context, String orginSign) {

		int currentapiVersion = Build.VERSION.SDK_INT;
		try {
			if (onlineConfig == null){
				onlineConfig = new MCOnlineConfig();
			}
			onlineConfig.setChannel("channel");
			com.mechat.mechatlibrary.b_2.a().a(onlineConfig);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			v_2 uploader = new v_2();
			Map<String, String> map = new HashMap<String, String>();
			map.put("realName", UserSession.getInstance().loadUser()
					.getNickname());
			map.put("avatar", UserSession.getInstance().loadUser()
					.getHeadimgurl());
			map.put("tel", UserSession.getInstance().loadUser().getMobile());
			map.put("sex", UserSession.getInstance().loadUser().getSex() > 0 ? "男"
					: "女");
			Map<String, String> extraMap = new HashMap<String, String>();

			// Appending "" turns a null value into the string "null" rather than storing null in
			// the map.
			extraMap.put("入口:", orginSign + "");
			extraMap.put("收货电话:", SettingsPrefs.getString2("shl_user_phone") + "");
			extraMap.put("UserID", UserSession.getInstance().getUserId()
					+ "");

			extraMap.put("android_Version", App.getInstance().versionName
					+ "");
			extraMap.put("渠道编号：", ApiClient.channel + "");
			uploader.a(context, map, extraMap,
					new ToastResultListener());
		} catch (Exception e) {

			e.printStackTrace();
		}

	}
	/**
	 * Created lazily on first call, then the same instance is returned.
	 */
	public static ValueHolder getAppHelper() {
		if (null==appHelper) {
			appHelper = new ValueHolder();
		}
		return appHelper;
	}
}
