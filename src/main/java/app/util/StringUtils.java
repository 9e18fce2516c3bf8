package app.util;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

	/**
	 * Splits on the literal separator, not a regex, and keeps empty parts: "a,,b," with "," gives
	 * a, empty, b, empty.
	 */
	public static String[] split(String str, String separator) {
		List<String> parts = new ArrayList<String>();
		int start = 0;
		int index;
		while ((index = str.indexOf(separator, start)) >= 0) {
			parts.add(str.substring(start, index));
			start = index + separator.length();
		}
		parts.add(str.substring(start));
		return parts.toArray(new String[parts.size()]);
	}
}
