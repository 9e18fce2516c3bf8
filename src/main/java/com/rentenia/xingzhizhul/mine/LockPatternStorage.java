/*
 * Stores a lock pattern as a string in the default shared preferences and compares drawn patterns
 * against it. patternToString turns each cell into row*3+column and formats those bytes as an
 * array string, and checkPattern compares that string with the stored one. The constructor must
 * run first, because it sets the static preferences that every instance method reads.
 */
package com.rentenia.xingzhizhul.mine;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LockPatternStorage {

	private static Context context = null;
	// 保存解锁图案所用的键
	private static final String PREF_KEY = "setting_inf";
	private static SharedPreferences preferences;

	public LockPatternStorage(Context context) {
		this.context = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * 因为List<Cell>应该容器中的每个Cell并不会改变 我们进行解锁图案保存的时候，只需要转换成String就可以验证了
	 * 而从文件中读取出String的时候，我们需要再转换成List<Cell>,满足界面的要求！
	 */
	public static List<LockPatternView.Cell> stringToPattern(String string) {
		List<LockPatternView.Cell> result = new ArrayList<LockPatternView.Cell>();
		byte[] bytes = string.getBytes();
		for (int i = 0; i < bytes.length; i++) {
			byte b = bytes[i];
			// Each byte b of the string becomes row b / 3 and column b % 3, so a byte of 5 gives
			// row 1, column 2.
			result.add(LockPatternView.Cell.of(b / 3, b % 3));
		}
		return result;
	}

	public static String patternToString(List<LockPatternView.Cell> pattern) {
		if (pattern == null) {
			return "";
		}
		final int patternSize = pattern.size();

		byte[] res = new byte[patternSize];
		for (int i = 0; i < patternSize; i++) {
			LockPatternView.Cell cell = pattern.get(i);
			// For example, cells (0,0), (1,1) and (2,2) give the bytes 0, 4 and 8 and the string
			// "[0, 4, 8]".
			res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
		}
		return Arrays.toString(res);
	}

	// 用SharedPreferences保存图案列表
	public void savePattern(List<LockPatternView.Cell> pattern) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(PREF_KEY, patternToString(pattern));
		editor.commit();
	}

	// 导入保存用户绘制的解锁图案
	public String getSavedPattern() {
		return preferences.getString(PREF_KEY, "");
	}

	// 检测解锁图案是否正确
	public int checkPattern(List<LockPatternView.Cell> pattern) {
		String passwordString = getSavedPattern();
		if (!passwordString.isEmpty()) {
			return passwordString.equals(patternToString(pattern)) ? 1 : 0;
		} else {
			return -1;// -1表示尚未保存图案
		}
	}

	// 清除已保存的图案
	public void clearPattern() {
		// A null pattern is stored as the empty string, so checkPattern afterwards returns -1.
		savePattern(null);
	}
}
