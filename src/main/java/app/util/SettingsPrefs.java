/*
 * Static helpers over one private SharedPreferences file, "setting_inf", taken from the App
 * singleton, plus dp, px and sp conversions based on display density. Every write opens a new
 * editor and commits it synchronously. saveScreenSize must run with an Activity before the
 * screen-size getters return real values. clearSettings wipes everything, including the stored
 * size.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.rentenia.xingzhizhul.App;

@SuppressLint("CommitPrefEdits")
public class SettingsPrefs {
	
	/**
	 * The size is measured only when widthPixels is absent, so a later rotation or window change
	 * is never recorded.
	 */
	public static void saveScreenSize(Activity con){
		SharedPreferences prefs = App.getInstance().getSharedPreferences(
				"setting_inf", Context.MODE_PRIVATE);

		// -1 is the sentinel for a size that has not been saved yet.
		int width = prefs.getInt("widthPixels", -1);
		if (width == -1) {
			DisplayMetrics dm = new DisplayMetrics();
			con.getWindowManager().getDefaultDisplay().getMetrics(dm);
			SharedPreferences.Editor editor = App.getInstance()
					.getSharedPreferences("setting_inf",
							Context.MODE_PRIVATE).edit();
			editor.putInt("widthPixels", dm.widthPixels);
			editor.putInt("heightPixels", dm.heightPixels);
			// commit blocks until the write is done, and its success flag is ignored.
			editor.commit();
		}
	}
	
	/**
	 * Returns -1 until saveScreenSize has run, and again after clearSettings.
	 */
	public static int getScreenWidth(){
		SharedPreferences preferences = App.getInstance()
				.getSharedPreferences("setting_inf", Context.MODE_PRIVATE);
		return preferences.getInt("widthPixels", -1);
	}
	
	public static int getScreenHeight(){
		SharedPreferences preferences = App.getInstance()
				.getSharedPreferences("setting_inf", Context.MODE_PRIVATE);
		return preferences.getInt("heightPixels", -1);
	}
	
	/**
	 * Removes every key in the file, including the screen size and the password.
	 */
	public static void clearSettings() {
		SharedPreferences.Editor editor = App.getInstance()
				.getSharedPreferences("setting_inf",
						Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Missing keys read as "". A key stored with another type makes SharedPreferences throw
	 * ClassCastException.
	 */
	public static String getString2(String key) {
		SharedPreferences preferences = App.getInstance()
				.getSharedPreferences("setting_inf", Context.MODE_PRIVATE);
		return preferences.getString(key, "");
	}

	/**
	 * father is the value returned when the key is absent.
	 */
	public static int getInt2(String key, int father) {
		SharedPreferences preferences = App.getInstance()
				.getSharedPreferences("setting_inf", Context.MODE_PRIVATE);
		return preferences.getInt(key, father);
	}

	public static void putString(String key, String str) {
		SharedPreferences.Editor editor = App.getInstance()
				.getSharedPreferences("setting_inf",
						Context.MODE_PRIVATE).edit();
		editor.putString(key, str);
		editor.commit();
	}

	public static void putInt(String key, int i) {
		SharedPreferences.Editor editor = App.getInstance()
				.getSharedPreferences("setting_inf",
						Context.MODE_PRIVATE).edit();
		editor.putInt(key, i);
		editor.commit();
	}
	
	public static void putFloat(String key,float i){
		SharedPreferences.Editor editor = App.getInstance()
				.getSharedPreferences("setting_inf",
						Context.MODE_PRIVATE).edit();
		editor.putFloat(key, i);
		editor.commit();
		
	}
	public static float getFloat2(String key,float f){
		SharedPreferences preferences = App.getInstance()
				.getSharedPreferences("setting_inf", Context.MODE_PRIVATE);
		return preferences.getFloat(key, f);		
	}

	/**
	 * Defaults to false, while getBooleanDefaultTrue reads the same key with a default of true.
	 */
	public static boolean getBoolean2(String key) {
		SharedPreferences preferences = App.getInstance()
				.getSharedPreferences("setting_inf", Context.MODE_PRIVATE);
		return preferences.getBoolean(key, false);
	}

	public static void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = App.getInstance()
				.getSharedPreferences("setting_inf",
						Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	public static void setPassword(String password) {

		SharedPreferences.Editor editor = App.getInstance()
				.getSharedPreferences("setting_inf",
						Context.MODE_PRIVATE).edit();
		editor.putString("Password", password);
		editor.commit();
	}
	
	/**
	 * Returns "" when no password has been stored.
	 */
	public static String  getPassword() {
		SharedPreferences preferences = App.getInstance()
				.getSharedPreferences("setting_inf", Context.MODE_PRIVATE);
		return preferences.getString("Password", "");
	}
	/**
	 * Writes exactly as putBoolean does.
	 */
	public static void setBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = App.getInstance()
				.getSharedPreferences("setting_inf",
						Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static boolean getBooleanDefaultTrue(String key) {
		SharedPreferences preferences = App.getInstance()
				.getSharedPreferences("setting_inf", Context.MODE_PRIVATE);
		return preferences.getBoolean(key, true);
	}
	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3 dp at density 1.5
	 * gives 4.5+0.5, which is 5. A negative input gets truncated toward zero instead.
	 */
	public static int dpToPx(float dp) {
		float scale = App.getInstance().getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Same as above, but uses the given context's density rather than the App instance's.
	 */
	public static int dpToPx(Context con, float dp) {
		float scale = con.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
	
	/**
	 * For example, 100 px at density 3 gives 33.33+0.5, which truncates to 33.
	 */
	public static int pxToDp(Context con, float px) {
		float scale = con.getResources().getDisplayMetrics().density;
		return (int) (px / scale + 0.5f);
	}

	/**
	 * scaledDensity includes the user's font-size setting, so the result changes with it.
	 */
	public static int pxToSp(Context con, float px) {
		float fontScale = con.getResources().getDisplayMetrics().scaledDensity;
		return (int) (px / fontScale + 0.5f);
	}

	/**
	 * For example, 14 sp at scaledDensity 2 gives 28.5, which truncates to 28.
	 */
	public static int spToPx(Context con, float sp) {
		float fontScale = con.getResources().getDisplayMetrics().scaledDensity;
		return (int) (sp * fontScale + 0.5f);
	} 
	

}
